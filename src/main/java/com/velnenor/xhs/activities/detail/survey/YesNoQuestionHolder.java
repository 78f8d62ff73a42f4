/*
 * Presents a yes or no question as two fixed choices with ids "1" and "0" and keeps exactly one
 * picked. Before each toggle, every tracked button is untinted and its state reset. The answers
 * map is cleared before the new pick is stored under the question id, so isAnswered holds once any
 * button has been tapped.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.YesNoQuestionnaire;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class YesNoQuestionHolder extends ChoiceQuestionHolder implements View.OnClickListener {

    private YesNoQuestionnaire question;

    YesNoQuestionHolder(Context context, YesNoQuestionnaire question, ValidityListener listener) {
        super(listener);

        this.question = question;
        this.choices = createChoices(context);
    }

    @Override
    final List<Choice> createChoices(Context context) {
        List<Choice> choices = new ArrayList<Choice>();
        choices.add(0, new Choice("1", context.getString(R.string.opt_in_dialog_positive_button_label)));
        choices.add(1, new Choice("0", context.getString(R.string.opt_in_dialog_negative_button_label)));
        return choices;
    }

    @Override
    final void onChoiceToggled(Button b) {
        Set<Map.Entry<String, ChoiceState>> set = selectedStates.entrySet();
        for (Map.Entry<String, ChoiceState> entry : set) {
            ChoiceState choiceState = entry.getValue();
            choiceState.button.getBackground().clearColorFilter();
            // refresh restores count 0, so the tapped button's count rises to 1 again. Tapping a
            // picked button keeps it picked, while the other button's state is dropped as
            // unselected.
            choiceState.refresh();
        }
        super.onChoiceToggled(b);
    }

    @Override
    protected final String getDescription(Context context) {
        return context.getString(R.string.advanced_survey_text_select_exactly_1);
    }

    @Override
    final boolean isAnswered() {
        return answers.size() == 1;
    }

    @Override
    final void addAnswer(Choice choice) {
        answers.clear();
        answers.put(question.getQuestionId(), choice.getChoiceId());
    }

    @Override
    protected final Map<String, String> getAnswers() {
        // Returns the live answers field, mapping the question id to the picked choice id, rather
        // than the per-choice counts the parent builds.
        return answers;
    }
}
