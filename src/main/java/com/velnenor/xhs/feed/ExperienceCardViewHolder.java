package com.velnenor.xhs.feed;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

/**
 * Holds a view for an experience in a {@link androidx.recyclerview.widget.RecyclerView} and binds
 * its views to the experience.
 */
final class ExperienceCardViewHolder extends com.velnenor.xhs.activities.main.ExperienceViewHolder {
    /**
     * The adapter this holder is connected to.
     */
    final ExperienceAdapter adapter;

    /**
     * Null when the inflated layout has no days-left view; the adapter checks for null before
     * using it.
     */
    TextView daysLeft;

    /**
     * Constructs the ViewHolder for an experience.
     *
     * @param adapter The experience adapter the holder is connected to.
     * @param view    The view should be connected to this holder.
     */
    ExperienceCardViewHolder(ExperienceAdapter adapter, View view) {
        // Binds to whichever layout the adapter inflated, large or small.
        super(view);
        this.adapter = adapter;
        daysLeft = (TextView) view.findViewById(R.id.experienceCardDaysLeft);
    }
}
