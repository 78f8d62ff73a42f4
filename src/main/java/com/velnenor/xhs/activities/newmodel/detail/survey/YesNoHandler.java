/*
 * Uses QuestionHandler's single-pick behaviour, where a tap replaces the previous pick, and
 * supplies the select-one instruction text.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;

/**
 * A "yesno" question: one of its two choices.
 */
final class YesNoHandler extends QuestionHandler {

    YesNoHandler(AnswerCache answerCache, Question question, FragmentActivity context, Question form, FragmentActivity activity) {
        super(question, context);
    }

    @Override
    CharSequence getInstructions() {
        // This is the same text MultipleChoiceHandler shows when it requires one answer or fewer.
        return context.getString(R.string.advanced_survey_text_select_exactly_1);
    }
}
