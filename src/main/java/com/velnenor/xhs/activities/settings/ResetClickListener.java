/*
 * Reset button handler that updates the activity's personal data list first and only then finishes
 * it with a result.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;

/**
 * ClickListener for the Reset button.
 */
final class ResetClickListener implements View.OnClickListener {

    final UserActivity activity;

    ResetClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.updatePersonalDataList();
        activity.finishWithResult();
    }
}
