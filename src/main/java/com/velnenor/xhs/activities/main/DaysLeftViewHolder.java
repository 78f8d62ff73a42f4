/*
 * Extends the shared card holder with an optional days-left label; the tab adapter creates one of
 * these for every card it inflates, large or small.
 */
package com.velnenor.xhs.activities.main;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

final class DaysLeftViewHolder extends ExperienceViewHolder {

    TextView daysLeft;
    final TabExperienceAdapter adapter;

    DaysLeftViewHolder(TabExperienceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        daysLeft = (TextView)itemView.findViewById(R.id.experienceCardDaysLeft);
    }
}
