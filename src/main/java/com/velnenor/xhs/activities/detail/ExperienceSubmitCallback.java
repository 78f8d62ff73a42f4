/*
 * Receives the outcome of AdvancedSurveyActivity's submission. On acceptance it closes the
 * progress dialog, records the advanced survey's event id in EventIdCache, sets the activity's
 * local result fields and then redraws the status. Each error callback runs showFailure, which
 * closes the dialog and shows the service error message.
 */
package com.velnenor.xhs.activities.detail;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.CompetitionAnswerListener;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Result of the participation request sent by AdvancedSurveyActivity. Every path closes the progress dialog; a
 * success records the event as submitted and refreshes the status.
 */
final class ExperienceSubmitCallback implements CompetitionAnswerListener {

    private final AdvancedSurveyActivity activity;

    ExperienceSubmitCallback(AdvancedSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnswerSubmitted(int statusCode) {
        DialogUtils.dismissProgress();
        // The event id comes from the advanced survey, not from the experience id as in the
        // competition callback.
        EventIdCache.getInstance().addEventId(activity.experience.getAdvancedSurvey().getEventId());
        // Both local result fields are set before updateStatus, so the redraw runs with them in
        // place. The result string is the lottery key as it stands.
        activity.localResultSet = true;
        activity.localResult = "local_submit_lottery_succeeded";
        activity.updateStatus(false);
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(String action, String apiKey) {
        showFailure();
    }

    @Override
    public void onFailure(int errorCode, String message) {
        showFailure();
    }

    @Override
    public void onError(ErrorDialogType errorType) {
        showFailure();
    }

    /**
     * A failure leaves the local result fields and EventIdCache untouched.
     */
    private void showFailure() {
        DialogUtils.dismissProgress();
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.service_error),
                activity.getString(R.string.unable_to_contact_service), null, true);
    }
}
