/*
 * Single-choice question. Choices are shuffled once at construction when the questionnaire asks
 * for random order. Each tap clears the tint of earlier selections before the base class handles
 * it. Because addAnswer clears first, one answer at most is kept, and the page is answered when
 * exactly one is held.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.ChoiceQuestionnaire;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class SingleChoiceQuestion extends ChoiceQuestionHolder implements View.OnClickListener {
    private ChoiceQuestionnaire choiceQuestionnaire;

    SingleChoiceQuestion(Context context, ChoiceQuestionnaire questionnaire, ValidityListener listener) {
        super(listener);
        this.choiceQuestionnaire = questionnaire;
        this.choices = createChoices(context);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final List<Choice> createChoices(Context context) {
        List<Choice> choiceList = this.choiceQuestionnaire.getChoiceList();
        // The shuffle reorders the list that getChoiceList returned, once, so the order is stable
        // while this holder lives.
        if (this.choiceQuestionnaire.isRandomizedChoices()) {
            Collections.shuffle(choiceList);
        }
        return choiceList;
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final void onChoiceToggled(Button button) {
        // Earlier highlights are removed and their states refreshed, so only the base class's
        // handling of this tap decides what stays marked.
        for (Map.Entry<String, ChoiceState> entry : this.selectedStates.entrySet()) {
            ChoiceState value = entry.getValue();
            value.button.getBackground().clearColorFilter();
            value.refresh();
        }
        super.onChoiceToggled(button);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final String getDescription(Context context) {
        return context.getString(R.string.advanced_survey_text_select_exactly_1);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final boolean isAnswered() {
        return this.answers.size() == 1;
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final void addAnswer(Choice choice) {
        // Dropping any previous answer makes a new tap replace the old choice instead of adding to
        // it.
        this.answers.clear();
        super.addAnswer(choice);
    }
}
