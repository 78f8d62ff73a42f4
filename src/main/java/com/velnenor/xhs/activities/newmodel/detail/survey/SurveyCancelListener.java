/*
 * Finishes the survey activity on a click without setting a result here, so no answers reach the
 * caller.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.view.View;

/**
 * Cancel closes the survey without answers.
 */
final class SurveyCancelListener implements View.OnClickListener {
    private final AdvancedSurveyFormsActivity activity;

    SurveyCancelListener(AdvancedSurveyFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
