/*
 * Opens one message experience when its card is tapped. MessageCardAdapter builds a new instance
 * on every bind, capturing the experience, its category and the bound position, and a click passes
 * these with the adapter's opened-from label to ExperienceHelper.openExperience.
 */
package com.velnenor.xhs.activities.messages;

import android.view.View;

import com.velnenor.xhs.activities.main.RefreshableActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;

final class CardClickListener implements View.OnClickListener {
    final MessageCardAdapter adapter;
    final MessageCardViewHolder holder;
    final Experience experience;
    final Category category;
    final int position;

    CardClickListener(MessageCardAdapter adapter, MessageCardViewHolder holder, Experience experience, Category category, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.experience = experience;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The cast requires the card to sit in a RefreshableActivity; any other context throws
        // ClassCastException. The card view itself is passed on along with the position captured
        // at bind time.
        ExperienceHelper.openExperience((RefreshableActivity) holder.itemView.getContext(),
                experience, category, holder.itemView, position, adapter.getOpenedFrom());
    }
}
