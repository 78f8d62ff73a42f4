/*
 * Limits how many choices a multiple choice question can hold and decides when it counts as
 * answered, using the list kept by QuestionHandler.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;

/**
 * A "multiplechoice" question: taps add and remove choices, up to the number the question
 * requires (any number when it requires none).
 */
final class MultipleChoiceHandler extends QuestionHandler {

    MultipleChoiceHandler(Question question, Context context) {
        super(question, context);
    }

    @Override
    void toggle(Choice choice) {
        int required = question.getNumberOfAnswersRequired();
        // A tap on a picked choice always removes it. With 3 required and three picked, a tap on a
        // fourth choice is ignored until one is removed.
        if (selected.contains(choice)) {
            selected.remove(choice);
        } else if (required <= 0 || selected.size() < required) {
            selected.add(choice);
        }
    }

    @Override
    boolean isComplete() {
        int required = question.getNumberOfAnswersRequired();
        // With a required count, exactly that many must be picked, such as 3 of 3. With zero or
        // less, any single pick is enough.
        return required <= 0 ? !selected.isEmpty() : selected.size() == required;
    }

    @Override
    CharSequence getInstructions() {
        int required = question.getNumberOfAnswersRequired();
        // A required count of 0 or 1 shows the single-choice text. A count of 4 fills the
        // placeholder with "4".
        if (required <= 1) {
            return context.getString(R.string.advanced_survey_text_select_exactly_1);
        }
        return context.getString(R.string.advanced_survey_text_select_exactly, String.valueOf(required));
    }
}
