/*
 * Rating question that shows its choices in the order given and labels their buttons 1 to n.
 * Before the base class handles a tap, every earlier selection loses its tint. addAnswer clears
 * first, so at most one answer is held, and the page is answered when exactly one is. The
 * description states the range from 1 to the number of choices.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.ChoiceQuestionnaire;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

final class RatingQuestion extends ChoiceQuestionHolder implements View.OnClickListener {
    private ChoiceQuestionnaire choiceQuestionnaire;

    RatingQuestion(ChoiceQuestionnaire choiceQuestionnaire2, ValidityListener listener) {
        super(listener);
        this.choiceQuestionnaire = choiceQuestionnaire2;
        // Not shuffled, because the button numbers are meant to follow the list order.
        this.choices = this.choiceQuestionnaire.getChoiceList();
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final List<Choice> createChoices(Context context) {
        return this.choiceQuestionnaire.getChoiceList();
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder, com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final void renderChoices(LinearLayout linearLayout, Activity activity, LayoutInflater layoutInflater) {
        // Labels count up from 1 with String.valueOf, so they are not locale-formatted the way the
        // description numbers are; with 5 choices the buttons read 1 to 5.
        int i = 1;
        for (int i2 = 0; i2 < this.choices.size(); i2++) {
            View createChoiceView = createChoiceView(linearLayout, layoutInflater, this.choices.get(i2));
            ((Button) createChoiceView.findViewById(R.id.advanced_survey_check_button)).setText(String.valueOf(i));
            i++;
            linearLayout.addView(createChoiceView);
        }
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final void onChoiceToggled(Button button) {
        // Every tracked state loses its tint and is refreshed, so earlier highlights are cleared
        // before the base class handles the tap.
        for (Map.Entry<String, ChoiceState> entry : this.selectedStates.entrySet()) {
            ChoiceState value = entry.getValue();
            value.button.getBackground().clearColorFilter();
            value.refresh();
        }
        super.onChoiceToggled(button);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final String getDescription(Context context) {
        NumberFormat integerInstance = NumberFormat.getIntegerInstance(context.getResources().getConfiguration().locale);
        // With 5 choices, the range text receives 1 and 5, each formatted for the device locale.
        return context.getString(R.string.advanced_survey_text_rate, integerInstance.format(1L), integerInstance.format((long) this.choices.size()));
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final boolean isAnswered() {
        return this.answers.size() == 1;
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final void addAnswer(Choice choice) {
        // Clearing first keeps at most one answer, which is the count isAnswered requires.
        this.answers.clear();
        super.addAnswer(choice);
    }
}
