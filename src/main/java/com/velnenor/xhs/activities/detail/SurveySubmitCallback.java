package com.velnenor.xhs.activities.detail;

import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.server.SurveySubmitTask;

/**
 * Result of a SurveySubmitTask, passed on to the survey screen after the progress dialog closes.
 */
final class SurveySubmitCallback implements SurveySubmitTask.Callback {

    private final SurveyActivity activity;

    SurveySubmitCallback(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String statusCode) {
        DialogUtils.dismissProgress();
        activity.onSubmitResult(statusCode);
    }

    @Override
    public void onError(String errorMessage) {
        DialogUtils.dismissProgress();
        activity.onSubmitError(errorMessage);
    }
}
