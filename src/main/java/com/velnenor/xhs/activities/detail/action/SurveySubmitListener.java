/*
 * Handles the later reply to the survey's CompetitionAnswerRequest for the SurveyComponent that
 * sent it. Every callback except onSuccess closes the alert and progress dialogs first. On success
 * it records the event id, sets surveySubmitted and updates the view; on failure it enables the
 * button and logs a result label through reportEvent. onFailure and the string onError clear
 * surveyResults, so the next tap reopens the questionnaire. The typed onError keeps them, so the
 * next tap sends the same answers again.
 */
package com.velnenor.xhs.activities.detail.action;

import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.experience.request.CompetitionAnswerListener;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class SurveySubmitListener implements CompetitionAnswerListener {
    final SurveyComponent component;

    SurveySubmitListener(SurveyComponent surveyComponent) {
        this.component = surveyComponent;
    }

    @Override
    public final void onAnswerSubmitted(int responseCode) {
        // Cleared first so that the OPEN branch of updateStatus cannot show the retry label for
        // answers that were already sent.
        this.component.surveyResults = null;
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        this.component.surveySubmitted = true;
        EventIdCache.getInstance().addEventId(this.component.questionnaire.getEventId());
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "submit_succeeded", this.component.host.getExperience().id, 1L);
        // The response code itself is passed as the participation status, so what the view shows
        // depends on which ParticipationStatus value it matches. Any other value falls to the
        // default branch, which shows the button.
        this.component.updateStatus(responseCode);
        this.component.reportEvent(ActionButtonComponent.actionSubmit, ActionButtonComponent.resultSuccess);
    }

    @Override
    public final void onSuccess(String accessToken) {
    }

    @Override
    public final void onFailure(int responseCode, String s) {
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "submit_failed", this.component.host.getExperience().id, 1L);
        this.component.host.showFailure();
        this.component.surveyResults = null;
        this.component.enableActionButton();
        // The result label is resultStatusPrefix followed by the code; for example, code 500 gives
        // the prefix then 500.
        this.component.reportEvent(ActionButtonComponent.actionSubmit, ActionButtonComponent.resultStatusPrefix + responseCode);
    }

    @Override
    public final void onError(String s, String message) {
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        this.component.host.showFailure();
        this.component.surveyResults = null;
        this.component.enableActionButton();
        this.component.reportEvent(ActionButtonComponent.actionSubmit, ActionButtonComponent.resultVersionObsolete);
    }

    @Override
    public final void onError(ErrorDialogType errorDialogType) {
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        // The host's context is cast to DetailActivity, so this path needs the host to be backed
        // by that activity.
        ErrorDialogs.showNoNetworkError((DetailActivity) this.component.host.getContext());
        this.component.enableActionButton();
        this.component.reportEvent(ActionButtonComponent.actionSubmit, ActionButtonComponent.resultNoNetwork);
    }
}
