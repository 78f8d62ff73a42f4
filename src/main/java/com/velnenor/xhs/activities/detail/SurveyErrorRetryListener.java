package com.velnenor.xhs.activities.detail;

import android.content.DialogInterface;

/**
 * Button of the survey submit error dialog: opens the survey again.
 */
final class SurveyErrorRetryListener implements DialogInterface.OnClickListener {

    private final SurveyActivity activity;

    SurveyErrorRetryListener(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onActionClicked();
    }
}
