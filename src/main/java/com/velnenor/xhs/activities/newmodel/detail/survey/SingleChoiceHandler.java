/*
 * Keeps QuestionHandler's single-pick behaviour, where each tap replaces the previous pick, and
 * only supplies its instruction text.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;

/**
 * A "singlechoice" question: exactly one choice.
 */
final class SingleChoiceHandler extends QuestionHandler {

    SingleChoiceHandler(AnswerCache answerCache, Question question, FragmentActivity context, FragmentActivity activity) {
        super(question, context);
    }

    @Override
    CharSequence getInstructions() {
        // The plain select text carries no count, unlike the multiple choice wording.
        return context.getString(R.string.advanced_survey_text_select);
    }
}
