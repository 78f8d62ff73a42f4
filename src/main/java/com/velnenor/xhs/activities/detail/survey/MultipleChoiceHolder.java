/*
 * Handles a multiple choice question whose choices come from the question, shuffled when it asks
 * for random order. getSelectionMode classifies the required and maximum answer counts into one of
 * five selection modes. getDescription turns that mode into a localized instruction, and
 * isAnswered checks the number of picked choices against the mode's bounds. Toggling and the
 * answers map come from ChoiceQuestionHolder.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.MultipleChoiceQuestionnaire;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

final class MultipleChoiceHolder extends ChoiceQuestionHolder {

    private MultipleChoiceQuestionnaire question;

    MultipleChoiceHolder(Context context, MultipleChoiceQuestionnaire question, ValidityListener listener) {
        super(listener);
        this.question = question;
        // question must be assigned first because createChoices reads it. choices must be set
        // before getSelectionMode runs, since it compares against choices.size().
        this.choices = createChoices(context);
    }

    @Override
    final List<Choice> createChoices(Context context) {
        List<Choice> choices = question.getChoiceList();

        if (question.isRandomizedChoices()) {
            // Shuffles the list returned by getChoiceList in place; no copy is made here.
            Collections.shuffle(choices);
        }
        return choices;
    }

    @Override
    final String getDescription(Context context) {
        NumberFormat numberFormat =
                NumberFormat.getIntegerInstance(context.getResources().getConfiguration().locale);
        int selectionMode = getSelectionMode();

        String description = "";

        switch (selectionMode) {
        case QuestionnaireSelectionMode.EXACTLY_ONE:
            description = context.getString(R.string.advanced_survey_text_select_exactly_1);
            break;
        case QuestionnaireSelectionMode.EXACTLY:
            description = context.getString(R.string.advanced_survey_text_select_exactly,
                    numberFormat.format(question.getNumberOfRequiredAnswers()));
            break;
        case QuestionnaireSelectionMode.UP_TO:
            description = context.getString(R.string.advanced_survey_text_select_up_to,
                    numberFormat.format(question.getMaxNumberOfAnswers()));
            break;
        case QuestionnaireSelectionMode.AT_LEAST:
            description = context.getString(R.string.advanced_survey_text_select_at_least,
                    numberFormat.format(question.getNumberOfRequiredAnswers()));
            break;
        case QuestionnaireSelectionMode.BETWEEN:
            description = context.getString(R.string.advanced_survey_text_select_x_to_y,
                    numberFormat.format(question.getNumberOfRequiredAnswers()),
                    numberFormat.format(question.getMaxNumberOfAnswers()));
            break;
        default: break;
        }
        return description;
    }

    @Override
    final boolean isAnswered() {
        int selectionMode = getSelectionMode();
        switch (selectionMode) {
        case QuestionnaireSelectionMode.EXACTLY_ONE:
            return answers.size() == question.getNumberOfRequiredAnswers();
        case QuestionnaireSelectionMode.EXACTLY:
            return answers.size() == question.getNumberOfRequiredAnswers();
        case QuestionnaireSelectionMode.UP_TO:
            // In this mode the required count is 1, so the lower check means at least one pick.
            return (answers.size() >= question.getNumberOfRequiredAnswers())
                    && (answers.size() <= question.getMaxNumberOfAnswers());
        case QuestionnaireSelectionMode.AT_LEAST:
            // No upper check is needed because this mode is only chosen when the maximum equals
            // the number of choices.
            return answers.size() >= question.getNumberOfRequiredAnswers();
        case QuestionnaireSelectionMode.BETWEEN:
            return (answers.size() >= question.getNumberOfRequiredAnswers())
                    && (answers.size() <= question.getMaxNumberOfAnswers());
        default: return false;
        }
    }

    /**
     * 
     * Give back what selectionMode this multiple choice question has as an int.
     * 
     * Use QuestionnaireSelectionMode constants to compare
     */
    private int getSelectionMode() {
        // Worked cases with five choices: required 3 and max 3 gives EXACTLY; required 1 and max 1
        // gives EXACTLY_ONE; required 1 and max 4 gives UP_TO; required 2 and max 5 gives
        // AT_LEAST; required 2 and max 3 gives BETWEEN. Equal counts are tested first, so required
        // 1 with max 1 never lands on UP_TO.
        return question.getNumberOfRequiredAnswers() == question.getMaxNumberOfAnswers() ?
                question.getMaxNumberOfAnswers() == 1 ?
                        QuestionnaireSelectionMode.EXACTLY_ONE : QuestionnaireSelectionMode.EXACTLY :
                question.getNumberOfRequiredAnswers() == 1 ? QuestionnaireSelectionMode.UP_TO :
                        question.getMaxNumberOfAnswers() == choices.size() ?
                                QuestionnaireSelectionMode.AT_LEAST : QuestionnaireSelectionMode.BETWEEN;
    }
}
