package com.velnenor.xhs.activities.detail.survey;

import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$Answer;

/**
 * A tap on an answer row of a survey page: chooses or unchooses the answer its check button is
 * tagged with, then lets the user go on once the form is answered.
 */
final class AnswerClickListener implements View.OnClickListener {

    private final AdvancedSurveyFragment fragment;
    private final int position;

    AnswerClickListener(AdvancedSurveyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View answerView) {
        SurveyQuestion question = fragment.answerStore.questions.get(position);
        if (question == null) {
            return;
        }
        Object answer = answerView.findViewById(R.id.advanced_survey_check_button).getTag();
        question.onAnswerClicked((AdvancedSurveyModule$Answer) answer);
        ((AdvancedSurveyFormsActivity) fragment.getActivity()).setChooseEnabled(question.isComplete());
    }
}
