/*
 * Runs a single-form survey screen. The action button opens a SurveyDialogFragment, and
 * selectedAnswers holds the chosen alternatives. onVisibilityChanged(true) sends a non-empty list
 * through SurveySubmitTask and then clears it. onSubmitResult and onSubmitError receive the
 * outcome, record analytics, and then either refresh the status or show a service-error dialog.
 * updateStatus shows a thank-you after a successful submit, an already-submitted note taken from
 * the survey's own status, or the button; the button is always hidden when the survey or its
 * submit link is missing.
 */
package com.velnenor.xhs.activities.detail;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialogs.SurveyDialogFragment;
import com.velnenor.xhs.experience.model.Survey;
import com.velnenor.xhs.server.SurveySubmitTask;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.telephony.DeviceIdentity;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.settings.SettingsManager;

import java.util.List;

public class SurveyActivity extends ExperienceDetailActivity {
    private static final String TAG = SurveyActivity.class.getSimpleName();

    /**
     * Set only when the server answers SUBMISSION_OK; in updateStatus it takes precedence over the
     * survey's stored submission status.
     */
    private boolean submitted;
    /**
     * Answers waiting to be sent; null or empty means nothing is pending.
     */
    List<Survey.AnswerAlternative> selectedAnswers;

    @Override
    protected final void bindActionButton() {
        super.bindActionButton();
        TextView view = (TextView) findViewById(R.id.ui_action_button);
        view.setVisibility(experience.getSurvey() == null ? View.GONE : View.VISIBLE);
        view.setText(R.string.survey_button_text);
    }

    @Override
    protected final void updateStatus(final boolean invalidatePagerHeight) {
        super.updateStatus(invalidatePagerHeight);
        TextView statusText = (TextView) findViewById(R.id.ui_card_experience_status_dropdown_text);
        TextView actionButton = (TextView) findViewById(R.id.ui_action_button);

        if (submitted) {
            statusText.setText(R.string.survey_thank_you_for_submitting);
            statusText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        } else if (experience.getSurvey() != null
                && experience.getSurvey().getSubmissionStatus().equals("submitted")) {
            statusText.setText(R.string.survey_already_submitted);
            statusText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        } else {
            statusText.setText("");
            statusText.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        }

        // This check runs after the branches above, so a missing survey or submit link hides the
        // button even when the else branch has just shown it.
        if (experience.getSurvey() == null || experience.getSurvey().getSubmitLink() == null) {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onReset(boolean invalidatePagerHeight) {
        super.onReset(invalidatePagerHeight);
        clearAnswers();
    }

    @Override
    protected final void onVisibilityChanged(final boolean isAsyncTask) {
        super.onVisibilityChanged(isAsyncTask);
        // Only a non-empty list is sent, and the list is cleared afterwards in every case, so the
        // same answers are not sent twice.
        if (isAsyncTask && selectedAnswers != null && !selectedAnswers.isEmpty()) {
            submitAnswers(selectedAnswers);
        }
        clearAnswers();
    }

    private void clearAnswers() {
        if (selectedAnswers != null) {
            // The list object is emptied before the reference is dropped, so any other holder of
            // the same list also sees it empty.
            selectedAnswers.clear();
            selectedAnswers = null;
        }
    }

    private void submitAnswers(final List<Survey.AnswerAlternative> answers) {
        // Without a submit link nothing is sent and no progress dialog appears.
        if (experience.getSurvey().getSubmitLink() != null) {
            DialogUtils.showProgress(this, getString(R.string.home_grabbing_data_body));
            SurveySubmitTask task = new SurveySubmitTask(this,
                    SettingsManager.getInstance().getClientIdentifier(),
                    experience.getSurvey().getSubmitLink(),
                    DeviceIdentity.getInstance(this).androidId,
                    experience.getSurvey().getId(),
                    answers
            );
            // The callback is attached before start, so the task already has a receiver when it
            // delivers its result.
            task.callback = new SurveySubmitCallback(this);
            task.start();
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206",
                    "survey_click",
                    "submit_survey_answer_for_experience_" + experienceId, 1l);
        }
    }

    public final void onSubmitResult(String statusCode) {
        // Putting the constant first in equals means a null status code falls to the failure
        // branch instead of throwing.
        if ("SUBMISSION_OK".equals(statusCode)) {
            XLTrackersManager.getTracker().trackSendView(
                    "/Xperialounge_global_201206/survey_answer_was_successfully_submitted_for_experience_"
                    + experienceId);
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206",
                    "survey",
                    experience.getSourceId()
                    + "submit_succeeded", 1l);
            // Only this outcome sets submitted; a duplicate leaves it false, and the display then
            // depends on the survey's own status.
            submitted = true;
        } else if ("DUPLICATE_SUBMISSION".equals(statusCode)) {
            XLTrackersManager.getTracker().trackSendView(
                    "/Xperialounge_global_201206/survey_answer_is_already_submitted_for_experience_"
                    + experienceId);
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206",
                    "survey",
                    experience.getSourceId()
                    + "_already_submitted", 1l);
        } else {
            XLTrackersManager.getTracker().trackSendView(
                    "/Xperialounge_global_201206/survey_status_is_"
                    + statusCode
                    + "_for_experience_"
                    + experienceId);
            XLTrackersManager.getTracker().trackSendEvent(
                    "survey",
                    "submit_failed",
                    experience.getSourceId()
                    + "_response_status_is_"
                    + statusCode, 1l);
        }
        // Every outcome ends with a status refresh, so the thank-you text or the button state
        // matches the result.
        updateStatus(false);
    }

    public final void onSubmitError(String errorMsg) {
        XLTrackersManager.getTracker().trackSendView(
                "/Xperialounge_global_201206/failed_to_submit_survey_answer_for_experience_"
                + experienceId
                + "_due_to_"
                + errorMsg);
        XLTrackersManager.getTracker().trackSendEvent(
                "survey",
                "submit_failed",
                experience.getSourceId()
                + "_argument_is_"
                + errorMsg, 1l);

        // No status refresh happens on an error; instead a service-error dialog with a
        // SurveyErrorRetryListener is shown.
        DialogUtils.showMessageDialog(
                this,
                getResources().getString(R.string.service_error),
                getResources().getString(R.string.unable_to_contact_service),
                new SurveyErrorRetryListener(this),
                true);
    }

    @Override
    protected final void onActionClicked() {
        // The survey and a SurveyDialogCallback for this activity are handed to the dialog, which
        // is shown under the tag "survey".
        SurveyDialogFragment surveyDialog =
                SurveyDialogFragment.newInstance(
                        experience.getSurvey(), new SurveyDialogCallback(this));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        surveyDialog.show(ft, "survey");

    }
}
