/*
 * Runs a questionnaire from the detail screen's action button and submits its answers.
 * performAction starts QuestionnaireActivity with request code 495. handleActivityResult stores
 * the returned answers in surveyResults and sends them at once through disableActionButton, which
 * builds a CompetitionAnswerRequest answered by SurveySubmitListener. logAcceptance works out the
 * status from the login state and EventIdCache only, and updateStatus maps it onto the status bar
 * and the button. surveyResults also acts as retry state: if answers are still held when the
 * button is tapped, they are sent again instead of reopening the questionnaire.
 */
package com.velnenor.xhs.activities.detail.action;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.activities.detail.survey.QuestionnaireActivity;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.CompetitionAnswerRequest;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experience.request.ParticipationStatus;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreQuestionnaire;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

public final class SurveyComponent extends ActionButtonComponent {
    /**
     * Set to true once SUBMITTED is shown. After that, updateStatus ignores every later call, so
     * the thank-you message stays in place.
     */
    private boolean completed;
    CoreQuestionnaire questionnaire;
    /**
     * Answers returned by QuestionnaireActivity. When this is non-null and non-empty, answers are
     * waiting to be sent: the OPEN label changes to retry and performAction sends them again.
     */
    String surveyResults;
    /**
     * SurveySubmitListener sets this on success so that logAcceptance can tell a submission from
     * this session (SUBMITTED) from an earlier one (ALREADY_SUBMITTED).
     */
    boolean surveySubmitted = false;

    public SurveyComponent(View view, DetailHost detailHost) {
        super(view, detailHost);
        this.questionnaire = (CoreQuestionnaire) this.host.getExperience().module;
    }

    @Override
    public final void bind() {
        super.bind();
        updateStatus(logAcceptance());
    }

    @Override
    public final String getButtonLabel() {
        return this.host.getContext().getString(R.string.survey_button_text);
    }

    @Override
    public final String getTermsText() {
        return this.questionnaire.getTermsAndConditions();
    }

    @Override
    public final boolean hasTerms() {
        return true;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK, and 495 matches the request code used in performAction.
        // Results for any other request code are ignored.
        int ACTIVITY_FINISHED_OK = -1;
        int SURVEY_ACTIVITY_REQUEST_CODE = 495;
        if (requestCode == SURVEY_ACTIVITY_REQUEST_CODE) {
            if (resultCode == ACTIVITY_FINISHED_OK) {
                // The answers are submitted straight away through disableActionButton.
                this.surveyResults = data.getStringExtra("surveyResults");
                disableActionButton();
                return;
            }
            // Any other result code, such as a cancel, enables the button and logs a cancel event
            // with the question number and id the questionnaire reported. Both are null when no
            // data Intent came back.
            enableActionButton();
            String surveyCanceledOnQuestionNbr = data == null ? null : data.getStringExtra("surveyCanceledOnQuestionNbr");
            String surveyCanceledOnQuestionId = data == null ? null : data.getStringExtra("surveyCanceledOnQuestionId");
            trackEvent(ActionButtonComponent.actionCancel, surveyCanceledOnQuestionNbr, surveyCanceledOnQuestionId, null);
        }
    }

    void updateStatus(int status) {
        View localView = this.view;
        // Does nothing once the view is gone or the survey has been completed.
        if ((localView != null) && (!completed)) {
            TextView statusBar = (TextView) localView.findViewById(R.id.detail_component_status_bar_text);
            TextView actionButton = (TextView) localView.findViewById(R.id.detail_component_action_button);
            switch (status) {
                default:
                    statusBar.setText("");
                    statusBar.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    return;
                case ParticipationStatus.OPEN:
                    statusBar.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    // Answers still held from an attempt that was not sent turn the label into the
                    // upper-cased retry text.
                    if ((this.surveyResults != null) && (!this.surveyResults.isEmpty())) {
                        actionButton.setText(this.host.getContext().getString(R.string.retry_button).toUpperCase());
                    }
                    enableActionButton();
                    return;
                case ParticipationStatus.NOT_OPEN_YET:
                    statusBar.setText(R.string.lottery_status_message_lottery_not_open_yet);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                case ParticipationStatus.SUBMITTED:
                    statusBar.setText(R.string.survey_thank_you_for_submitting);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    this.completed = true;
                    return;
                case ParticipationStatus.ALREADY_SUBMITTED:
                    statusBar.setText(R.string.survey_already_submitted);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                case ParticipationStatus.ENDED:
                    statusBar.setText(R.string.lottery_status_message_lottery_has_ended);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No dates are checked here, so the only results are OPEN, SUBMITTED and ALREADY_SUBMITTED. A
     * logged-out user always gets OPEN.
     */
    private int logAcceptance() {
        if (SettingsManager.getInstance().isLoggedIn()) {
            if (EventIdCache.getInstance().containsEvent(this.questionnaire.getEventId())) {
                if (this.surveySubmitted) {
                    return ParticipationStatus.SUBMITTED;
                }
                return ParticipationStatus.ALREADY_SUBMITTED;
            }
            return ParticipationStatus.OPEN;
        }
        return ParticipationStatus.OPEN;
    }

    /**
     * Sends surveyResults with answer index 0 unless the event is already recorded as answered. In
     * that case the held answers are dropped and the view shows the already-submitted state.
     */
    private void disableActionButton() {
        int status = logAcceptance();

        if (status != ParticipationStatus.ALREADY_SUBMITTED) {
            DialogUtils.showProgress(this.host.getContext(), this.host.getContext().getString(R.string.home_grabbing_data_body));
            CompetitionAnswerRequest request = new CompetitionAnswerRequest(this.host.getContext(), this.questionnaire.getEventId(), 0, this.surveyResults, SettingsManager.getInstance().getGuid());
            request.setListener(new SurveySubmitListener(this));
            request.execute();
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "questionnaire_click", "submit_questionnaire_questionnaire_for_experience_" + this.getTitle(), 1L);
        } else {
            this.surveyResults = null;
            this.enableActionButton();
            this.updateStatus(status);
        }
    }

    /**
     * Lets SurveySubmitListener log the outcome of a submission without question details.
     */
    final void reportEvent(String actionButton, String result) {
        trackEvent(actionButton, null, null, result);
    }

    /**
     * All survey events are logged under "xl::experience::questionnaire"; the two question parts
     * are filled in only for cancels.
     */
    private void trackEvent(String actionButton, String surveyQuestionLabelPart1, String surveyQuestionLabelPart2, String result) {
        logEvent("xl::experience::questionnaire", actionButton, surveyQuestionLabelPart1, surveyQuestionLabelPart2, result);
    }

    @Override
    public final void performAction() {
        int status = logAcceptance();

        // Only OPEN starts the questionnaire or sends the answers again; SUBMITTED and
        // ALREADY_SUBMITTED just refresh the view.
        if (status == ParticipationStatus.OPEN) {
            if ((this.surveyResults != null) && (!this.surveyResults.isEmpty())) {
                disableActionButton();
                return;
            }

            // The questionnaire gets the experience id and category. Its result is matched in
            // handleActivityResult by the same request code 495.
            Intent intent = new Intent(this.host.getContext(), QuestionnaireActivity.class);
            intent.putExtra("extra_experience_id", this.host.getExperience().id);
            intent.putExtra("category", this.host.getCategory());
            this.host.startComponentForResult(this, intent, 495);
            reportEvent(ActionButtonComponent.actionStart, null);
            return;
        }
        updateStatus(status);
    }
}
