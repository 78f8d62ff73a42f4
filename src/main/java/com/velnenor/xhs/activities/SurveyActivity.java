/*
 * Extends the experience detail screen for surveys by adding a submit button, a status line and an
 * answer-submission path. Pending answers are kept in a field and submitted only after a
 * successful login result. Both login callbacks drop them afterwards. Submission shows a progress
 * dialog and runs a SurveySubmitTask. Its listener reports back through onSubmitResult or
 * onSubmitFailed, which log analytics and refresh the views.
 */
package com.velnenor.xhs.activities;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.model.Survey;
import com.velnenor.xhs.tasks.SurveySubmitTask;
import com.velnenor.xhs.util.Analytics;
import com.velnenor.xhs.util.Dialogs;
import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.util.ServiceClient;

import java.util.List;

public class SurveyActivity extends DetailActivity {

    private static final String TAG = SurveyActivity.class.getSimpleName();
    /**
     * Answers waiting for login to finish; null when nothing is pending.
     */
    List<Survey.AnswerAlternative> answers;
    private boolean submitted;

    @Override
    protected final void initViews() {
        super.initViews();

        TextView tv = (TextView) findViewById(R.id.ui_action_button_text);
        tv.setText(R.string.survey_button_text);
        tv.setOnClickListener(new SurveyButtonListener(this));
    }

    @Override
    protected final void updateViews(boolean showRichCardIfLocked) {
        super.updateViews(showRichCardIfLocked);
        TextView tv = (TextView)findViewById(R.id.ui_card_competition_status_dropdown_text);
        TextView tv2 = (TextView) findViewById(R.id.ui_action_button_text);

        // The local submitted flag takes priority over the server status "submitted". Only when
        // neither applies is the status text hidden and the submit button shown.
        if (submitted) {
            tv.setText(R.string.survey_thank_you_for_submitting);
            tv.setVisibility(View.VISIBLE);

            tv2.setVisibility(View.GONE);
        } else if (experience.getSurvey().getSubmissionStatus().equals("submitted")) {
            tv.setText(R.string.survey_already_submitted);
            tv.setVisibility(View.VISIBLE);

            tv2.setVisibility(View.GONE);
        } else {
            tv.setText("");
            tv.setVisibility(View.GONE);

            tv2.setVisibility(View.VISIBLE);
        }

        // A survey with no submit URL never shows the button, whatever its status.
        if (experience.getSurvey().getSubmitUrl() == null) {
            tv2.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onLoginChanged(boolean isLoggedIn) {
        super.onLoginChanged(isLoggedIn);
        clearAnswers();
    }

    @Override
    protected final void onLoginResult(boolean success) {
        super.onLoginResult(success);
        // Answers go out only on a successful login with a non-empty list. They are cleared in
        // every case, so a failed login discards them.
        if (success && answers != null && !answers.isEmpty()) {
            submitAnswers(answers);
        }
        clearAnswers();
    }

    private void clearAnswers() {
        if (answers != null) {
            answers.clear();
            answers = null;
        }
    }

    private void submitAnswers(List<Survey.AnswerAlternative> answers) {
        Dialogs.showProgress(this, "Please be patient");
        SurveySubmitTask task = new SurveySubmitTask(this, new ServiceClient(), experience.getSurvey().getSubmitUrl(), DeviceInfo.getInstance(this), experience.getSurvey().getId(), answers);
        task.setListener(new SurveySubmitListener(this));
        task.submit();
        Analytics.getInstance().trackEvent("Xperialounge_global_201206", "survey_click", "submit_survey_answer_for_experience_" + analyticsString, 1L);
    }

    public final void onSubmitResult(String submitResult) {
        // Only SUBMISSION_OK sets the local submitted flag. Duplicates and any other status are
        // only logged, and the views refresh either way.
        if ("SUBMISSION_OK".equals(submitResult)) {
            Analytics.getInstance().trackPageView("/" + "Xperialounge_global_201206" + "/survey_answer_was_successfully_submitted_for_experience_" + analyticsString);
            submitted = true;
        } else if ("DUPLICATE_SUBMISSION".equals(submitResult)) {
            Analytics.getInstance().trackPageView("/" + "Xperialounge_global_201206" + "/survey_answer_is_already_submitted_for_experience_" + analyticsString);
        } else {
            Analytics.getInstance().trackPageView("/" + "Xperialounge_global_201206" + "/survey_status_is_" + submitResult + "_for_experience_" + analyticsString);
        }
        updateViews(false);
    }

    public final void onSubmitFailed(String error) {
        // String.valueOf turns a null error into the text "null" in the tracked page name.
        Analytics.getInstance().trackPageView("/" + "Xperialounge_global_201206" + "/failed_to_submit_survey_answer_for_experience_" + analyticsString + "_due_to_".concat(String.valueOf(error)));
        Dialogs.showMessage(this, getResources().getString(R.string.service_error),
                getResources().getString(R.string.unable_to_contact_service), new SurveyErrorListener(this), true);
    }
}
