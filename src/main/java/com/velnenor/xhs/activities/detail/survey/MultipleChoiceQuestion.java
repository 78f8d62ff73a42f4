/*
 * Multiple choice form of an advanced survey. A tap toggles an answer in or out of the chosen
 * list, and the form's required count is both the cap and the completion target. A count of zero
 * or less allows any number and needs at least one.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$Answer;

/**
 * Advanced survey form of type "multiplechoice": taps add and remove answers, up to the number of
 * answers the form requires (any number when it requires none).
 */
final class MultipleChoiceQuestion extends SurveyQuestion {

    MultipleChoiceQuestion(SurveyAnswerStore answerStore, AdvancedSurveyModule$AdvancedSurveyForm form, Context context) {
        super(answerStore, form, context);
    }

    @Override
    void toggle(AdvancedSurveyModule$Answer answer) {
        int required = form.getNumberOfAnswersRequired();
        // Removing is always allowed, but an add past the cap is ignored silently: with 2 required
        // and 2 chosen, a third tap changes nothing.
        if (selected.contains(answer)) {
            selected.remove(answer);
        } else if (required <= 0 || selected.size() < required) {
            selected.add(answer);
        }
    }

    @Override
    boolean isComplete() {
        int required = form.getNumberOfAnswersRequired();
        // With a positive count only the exact number completes the form, so 1 of 2 required keeps
        // going on disabled.
        return required <= 0 ? !selected.isEmpty() : selected.size() == required;
    }

    @Override
    String getInstructions() {
        int required = form.getNumberOfAnswersRequired();
        // The uncapped case asks for at least one answer, which matches isComplete.
        if (required <= 0) {
            return context.getString(R.string.advanced_survey_text_select_at_least, String.valueOf(1));
        }
        if (required == 1) {
            return context.getString(R.string.advanced_survey_text_select_exactly_1);
        }
        return context.getString(R.string.advanced_survey_text_select_exactly, String.valueOf(required));
    }
}
