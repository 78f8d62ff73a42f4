/*
 * Closes the survey forms with RESULT_CANCELED and no data intent, so none of the answers given so
 * far are returned to the caller.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the survey forms without submitting.
 */
final class CancelClickListener implements View.OnClickListener {

    private final AdvancedSurveyFormsActivity activity;

    CancelClickListener(AdvancedSurveyFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
