/*
 * Runs one participation request for a component and turns its callbacks into the component's
 * status line. submit shows a progress dialog and builds the request with the guid from settings.
 * It then attaches a new listener that remembers the component, the event id and the thank-you
 * text. Every callback except onSuccess dismisses that dialog. On success the event id is recorded
 * in the shared cache that the components' createView checks, and the button is hidden. Each
 * failure path shows the same generic text and keeps the button for another try.
 */
package com.velnenor.xhs.activities.newmodel.detail.components;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.CompetitionAnswerListener;
import com.velnenor.xhs.experience.request.CompetitionAnswerRequest;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Sends a participation (competition answer, lottery entry, survey answers) of the signed-in user
 * and shows the outcome in the component's status line.
 */
final class ParticipationSubmitListener implements CompetitionAnswerListener {
    private final DetailComponent component;
    private final String eventId;
    private final int thanksTextId;

    private ParticipationSubmitListener(DetailComponent component, String eventId, int thanksTextId) {
        this.component = component;
        this.eventId = eventId;
        this.thanksTextId = thanksTextId;
    }

    static void submit(DetailComponent component, String eventId, int score, String answer, int thanksTextId) {
        // Reads component.activity, which destroy clears, so submit must run while the component
        // is still attached.
        DialogUtils.showProgress(component.activity, component.activity.getString(R.string.home_grabbing_data_body));
        CompetitionAnswerRequest request = new CompetitionAnswerRequest(component.activity, eventId, score, answer,
                SettingsManager.getInstance().getGuid());
        request.setListener(new ParticipationSubmitListener(component, eventId, thanksTextId));
        request.execute();
    }

    @Override
    public void onAnswerSubmitted(int i) {
        DialogUtils.dismissProgress();
        EventIdCache.getInstance().addEventId(eventId);
        component.showStatus(thanksTextId);
    }

    /**
     * Left empty: it neither dismisses the dialog nor updates the status line; the outcome is
     * handled in onAnswerSubmitted.
     */
    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onFailure(int i, String s) {
        DialogUtils.dismissProgress();
        component.showMessage(R.string.predictions_submit_failure_generic);
    }

    @Override
    public void onError(String s, String s1) {
        DialogUtils.dismissProgress();
        component.showMessage(R.string.predictions_submit_failure_generic);
    }

    @Override
    public void onError(ErrorDialogType errorDialogType) {
        DialogUtils.dismissProgress();
        component.showMessage(R.string.predictions_submit_failure_generic);
    }
}
