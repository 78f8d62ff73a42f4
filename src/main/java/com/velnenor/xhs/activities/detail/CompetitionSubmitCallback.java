/*
 * Receives the outcome of CompetitionActivity's submission. onAnswerSubmitted closes the progress
 * dialog, adds the experience id to EventIdCache and redraws the status. The three error callbacks
 * share showFailure, which closes the dialog and shows a service error message. onSuccess does
 * nothing.
 */
package com.velnenor.xhs.activities.detail;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.CompetitionAnswerListener;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Result of the participation request sent by CompetitionActivity. Every path closes the progress dialog; a
 * success records the event as submitted and refreshes the status.
 */
final class CompetitionSubmitCallback implements CompetitionAnswerListener {

    private final CompetitionActivity activity;

    CompetitionSubmitCallback(CompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnswerSubmitted(int statusCode) {
        DialogUtils.dismissProgress();
        // The competition is keyed by the experience id itself, whereas the lottery and survey
        // callbacks record their own event ids. The entry is added before updateStatus runs.
        EventIdCache.getInstance().addEventId(activity.experience.getId());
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
     * A failure adds no cache entry and does not redraw the status.
     */
    private void showFailure() {
        DialogUtils.dismissProgress();
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.service_error),
                activity.getString(R.string.unable_to_contact_service), null, true);
    }
}
