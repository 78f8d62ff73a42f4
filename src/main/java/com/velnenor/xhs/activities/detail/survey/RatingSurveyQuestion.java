/*
 * Rating form: it keeps the base class's single choice tap behaviour and only words the
 * instructions using the ends of the scale.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$Answer;

import java.util.List;

/**
 * Advanced survey form of type "rating": one answer of the scale, from the first answer to the
 * last.
 */
final class RatingSurveyQuestion extends SurveyQuestion {

    RatingSurveyQuestion(SurveyAnswerStore answerStore, AdvancedSurveyModule$AdvancedSurveyForm form, Context context) {
        super(answerStore, form, context);
    }

    @Override
    String getInstructions() {
        List<AdvancedSurveyModule$Answer> answers = getAnswers();
        // An empty answer list has no ends to name, so the plain pick-exactly-one text is used
        // instead.
        if (answers.isEmpty()) {
            return context.getString(R.string.advanced_survey_text_select_exactly_1);
        }
        // The first and last answers' texts fill in the scale ends; answers 1 to 5 give "1" and
        // "5".
        return context.getString(R.string.advanced_survey_text_rate, answers.get(0).getAnswerString(),
                answers.get(answers.size() - 1).getAnswerString());
    }
}
