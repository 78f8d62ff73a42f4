/*
 * Puts a survey button on the detail screen and submits what the survey screen returns. A tap
 * first makes sure the user is signed in. It then asks the host to start the survey activity for
 * the experience with REQUEST_SURVEY. The host routes the result back to onActivityResult, which
 * sends the returned survey string as the answer, with score 0, through
 * ParticipationSubmitListener.
 */
package com.velnenor.xhs.activities.newmodel.detail.components;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.survey.AdvancedSurveyFormsActivity;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Questionnaire;
import com.velnenor.xhs.state.AppState;

/**
 * Opens the survey screen; the answers it returns are sent for the signed-in user.
 */
public class QuestionnaireComponent extends DetailComponent implements View.OnClickListener {

    /**
     * Matched in onActivityResult, so any other result the host routes here is ignored.
     */
    private static final int REQUEST_SURVEY = 4711;
    private final Experience experience;
    private final Questionnaire questionnaire;

    public QuestionnaireComponent(Experience experience, Questionnaire questionnaire) {
        this.experience = experience;
        this.questionnaire = questionnaire;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public View createView() {
        createActionButton(activity.getString(R.string.survey_title), this);
        // Checked only for signed-in users; the event cache is filled when a submit succeeds.
        if (AppState.getInstance().isLoggedIn() && EventIdCache.getInstance().containsEvent(questionnaire.getEventId())) {
            showStatus(R.string.survey_already_submitted);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (!signedIn()) {
            return;
        }
        Intent intent = new Intent(activity, AdvancedSurveyFormsActivity.class);
        intent.putExtra("extra_experience_id", experience.id);
        listener.startComponentForResult(this, intent, REQUEST_SURVEY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled survey, or a result without data, sends nothing and leaves the button as it
        // is.
        if (requestCode == REQUEST_SURVEY && resultCode == Activity.RESULT_OK && data != null) {
            ParticipationSubmitListener.submit(this, questionnaire.getEventId(), 0, data.getStringExtra("surveyResults"),
                    R.string.survey_thank_you_for_submitting);
        }
    }
}
