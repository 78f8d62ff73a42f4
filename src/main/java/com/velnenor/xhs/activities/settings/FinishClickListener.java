package com.velnenor.xhs.activities.settings;

import android.view.View;

/**
 * Finish button click listener.
 */
final class FinishClickListener implements View.OnClickListener {

    final UserActivity activity;

    /**
     * Constructor.
     *
     * @param useractivity the activity
     */
    FinishClickListener(UserActivity useractivity) {
        this.activity = useractivity;
    }

    @Override
    public final void onClick(View v) {
        // Finishes without setResult, so a caller waiting for a result gets the default.
        activity.finish();
    }
}
