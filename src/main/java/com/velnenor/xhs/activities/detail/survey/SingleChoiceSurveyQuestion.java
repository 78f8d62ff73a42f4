/*
 * Single choice form, where tapping, completion and the JSON result all come from the base class,
 * each tap replacing the previous choice. Only the pick-exactly-one instruction text is added
 * here.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;

/**
 * Advanced survey form of type "singlechoice": exactly one answer.
 */
final class SingleChoiceSurveyQuestion extends SurveyQuestion {

    SingleChoiceSurveyQuestion(SurveyAnswerStore answerStore, AdvancedSurveyModule$AdvancedSurveyForm form, Context context) {
        super(answerStore, form, context);
    }

    @Override
    String getInstructions() {
        return context.getString(R.string.advanced_survey_text_select_exactly_1);
    }
}
