/*
 * Splits a card's line budget between title and description once layout has run. A visible badge
 * takes one line, the title takes what it needs from the rest, and the description gets the
 * remainder or is hidden.
 */
package com.velnenor.xhs.activities.main;

import android.view.View;

final class LineLimitRunnable implements Runnable {

    final ExperienceViewHolder holder;
    final int position;

    LineLimitRunnable(ExperienceViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        boolean badgeShown = holder.badgesContainer.getVisibility() == View.VISIBLE;
        // Example: a budget of 4 with a badge leaves 3; a 2-line title leaves the description 1
        // line, while a 5-line title takes all 3 and the description is hidden.
        int lines = position - (badgeShown ? 1 : 0);
        int titleLines = Math.min(lines, holder.titleText.getLineCount());
        int descriptionLines = Math.max(0, lines - titleLines);

        holder.titleText.setMaxLines(titleLines);
        holder.descriptionText.setMaxLines(descriptionLines);

        if (descriptionLines == 0) {
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.descriptionText.setVisibility(View.VISIBLE);
        }
    }
}
