package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Choice;

/**
 * A tapped answer row picks (or unpicks) its choice on the page's handler; the submit button
 * follows whether the question is answered.
 */
final class AnswerClickListener implements View.OnClickListener {
    private final AdvancedSurveyFragment fragment;
    private final int position;

    AnswerClickListener(AdvancedSurveyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View row) {
        QuestionHandler handler = fragment.answerCache.answerHandlers.get(position);
        handler.onAnswerClicked((Choice) row.findViewById(R.id.advanced_survey_check_button).getTag());
        ((AdvancedSurveyFormsActivity) fragment.getActivity()).setSubmitEnabled(handler.isComplete());
    }
}
