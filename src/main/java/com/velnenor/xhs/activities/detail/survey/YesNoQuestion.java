package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;

/**
 * Advanced survey form of type "yesno": one of the yes and no answers of the form.
 */
final class YesNoQuestion extends SurveyQuestion {

    YesNoQuestion(SurveyAnswerStore answerStore, AdvancedSurveyModule$AdvancedSurveyForm form, Context context, AdvancedSurveyModule$AdvancedSurveyForm yesNoForm) {
        super(answerStore, form, context);
    }

    @Override
    String getInstructions() {
        return context.getString(R.string.advanced_survey_text_select_exactly_1);
    }
}
