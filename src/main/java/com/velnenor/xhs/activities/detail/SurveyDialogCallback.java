package com.velnenor.xhs.activities.detail;

import com.velnenor.xhs.dialogs.SurveyListener;
import com.velnenor.xhs.experience.model.Survey;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the answers checked in the survey dialog and submits them.
 */
final class SurveyDialogCallback implements SurveyListener {

    private final SurveyActivity activity;

    SurveyDialogCallback(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnswersSelected(List<Survey.AnswerAlternative> answers) {
        activity.selectedAnswers = new ArrayList<Survey.AnswerAlternative>(answers);
        // Submits the kept answers and clears them.
        activity.onVisibilityChanged(true);
    }
}
