package com.velnenor.xhs.feed;

import android.view.View;

import com.velnenor.xhs.activities.main.ExperienceViewHolder;

/**
 * Splits the line budget of a small card between title and description once the title has been
 * laid out. With maxLines 4, visible badges and a 2-line title, the description gets 1 line.
 */
final class MaxLinesUpdater implements Runnable {
    final ExperienceAdapter adapter;
    final ExperienceViewHolder holder;
    final int maxLines;

    MaxLinesUpdater(ExperienceAdapter adapter, ExperienceViewHolder holder, int maxLines) {
        this.adapter = adapter;
        this.holder = holder;
        this.maxLines = maxLines;
    }

    @Override
    public void run() {
        // Visible badges take one line from the shared budget.
        int numberOfBadgeLines = holder.badgesContainer.getVisibility() == View.VISIBLE ? 1 : 0;

        // The available number of lines to display the title and description text.
        int numberOfAvailableLines = maxLines - numberOfBadgeLines;

        // The title text might not take up all the available lines, so
        // update the available line count to account for the actual number of
        // lines the title text took up.
        int numberOfTitleLines =
                Math.min(numberOfAvailableLines, holder.titleText.getLineCount());
        numberOfAvailableLines = Math.max(0, numberOfAvailableLines - numberOfTitleLines);

        // Set max lines on the title and description text.
        holder.titleText.setMaxLines(numberOfTitleLines);
        holder.descriptionText.setMaxLines(numberOfAvailableLines);
        // Hidden when the title and badges use up the whole budget.
        holder.descriptionText.setVisibility(numberOfAvailableLines == 0
                ? View.GONE
                : View.VISIBLE);
    }
}
