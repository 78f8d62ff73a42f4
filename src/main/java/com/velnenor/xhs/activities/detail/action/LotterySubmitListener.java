/*
 * Receives the later outcome of the lottery's CompetitionAnswerRequest and updates the
 * LotteryComponent that sent it. Every callback except onSuccess first closes any alert and the
 * progress dialog. On success the component is marked submitted, the event id is recorded in
 * EventIdCache and the thank-you state is shown. The failure and error callbacks report through
 * the host and enable the button so the user can try again.
 */
package com.velnenor.xhs.activities.detail.action;

import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.CompetitionAnswerListener;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experience.request.ParticipationStatus;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class LotterySubmitListener implements CompetitionAnswerListener {
    final LotteryComponent component;

    LotterySubmitListener(LotteryComponent lotteryComponent) {
        component = lotteryComponent;
    }

    @Override
    public final void onAnswerSubmitted(int i) {
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        // The flag and the cached id must be stored so that later logAcceptance calls, on bind or
        // tap, yield SUBMITTED for a logged-in user instead of OPEN or ALREADY_SUBMITTED.
        component.submitted = true;
        EventIdCache.getInstance().addEventId(component.lottery.getEventId());
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "submit_succeeded", component.host.getExperience().id, 1L);
        component.updateStatus(ParticipationStatus.SUBMITTED);
    }

    @Override
    public final void onSuccess(String s) {
    }

    @Override
    public final void onFailure(int i, String s) {
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "submit_failed", component.host.getExperience().id, 1L);
        component.host.showFailure();
        component.enableActionButton();
    }

    @Override
    public final void onError(String s, String s1) {
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        component.host.showFailure();
        component.enableActionButton();
    }

    @Override
    public final void onError(ErrorDialogType errordialogtype) {
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
        component.host.showError(errordialogtype);
        component.enableActionButton();
    }
}
