package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.view.View;

import com.velnenor.external.app.kicker.KickerAppActivity;

/**
 * Replays the take-a-tour pages: KickerAppActivity started with flags exactly 1 shows the tour
 * without storing anything.
 */
public class TourClickListener implements View.OnClickListener {

    private final UserSettingsActivity activity;

    public TourClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, KickerAppActivity.class);
        intent.setFlags(1);
        activity.startActivity(intent);
    }
}
