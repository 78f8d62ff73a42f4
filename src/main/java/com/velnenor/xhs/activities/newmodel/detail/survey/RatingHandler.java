/*
 * Gives the rating question instructions built from its first and last choice texts. Picking works
 * as in QuestionHandler, where each tap replaces the pick.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;

/**
 * A "rating" question: one grade, the choices running from the lowest to the highest.
 */
final class RatingHandler extends QuestionHandler {

    RatingHandler(AnswerCache answerCache, Question question, FragmentActivity context, FragmentActivity activity) {
        super(question, context);
    }

    @Override
    CharSequence getInstructions() {
        // With choices "Poor", "Fair", "Good", last is 2 and the text names "Poor" and "Good". An
        // empty list gives -1 and falls back to the plain select text.
        int last = question.getChoiceList().size() - 1;
        if (last < 0) {
            return context.getString(R.string.advanced_survey_text_select);
        }
        return context.getString(R.string.advanced_survey_text_rate, question.getChoiceList().get(0).getChoiceText(),
                question.getChoiceList().get(last).getChoiceText());
    }
}
