/*
 * Lets the user rank choices by tapping them in order. Each tap gives the tapped button the next
 * rank number, a tint and an answer entry. A tap after all required ranks are used, or a tap on an
 * already ranked choice, resets every rank and starts again at 1 with the tapped choice. The page
 * counts as answered once exactly the required number of answers is held.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.RankingChoiceQuestionnaire;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class RankingQuestion extends ChoiceQuestionHolder implements View.OnClickListener {
    /**
     * Last rank handed out; 0 means nothing is ranked yet.
     */
    private int currentMarking;
    private RankingChoiceQuestionnaire rankingQuestionnaire;
    /**
     * One more than the required answer count, used as the modulus that detects when every rank is
     * used; 3 required answers give 4.
     */
    private int success;

    RankingQuestion(Context context, RankingChoiceQuestionnaire questionnaire, ValidityListener listener) {
        super(listener);
        this.rankingQuestionnaire = questionnaire;
        this.choices = createChoices(context);
        this.success = this.rankingQuestionnaire.getNumberOfRequiredAnswers() + 1;
        this.currentMarking = 0;
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final List<Choice> createChoices(Context context) {
        List<Choice> choiceList = this.rankingQuestionnaire.getChoiceList();
        // The shuffle reorders the list that getChoiceList returned, once at construction, so the
        // order stays fixed for this holder's life.
        if (this.rankingQuestionnaire.isRandomizedChoices()) {
            Collections.shuffle(choiceList);
        }
        return choiceList;
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final void onChoiceToggled(Button button) {
        if (button.getTag() != null && (button.getTag() instanceof Choice)) {
            ChoiceState choiceState = getState(((Choice) button.getTag()).getChoiceId());
            // Example with 3 required answers: after ranks 1, 2 and 3, currentMarking is 3 and (3
            // + 1) % 4 == 0, so the fourth tap resets. A tap on a choice that already has a state
            // also resets.
            if ((this.currentMarking + 1) % this.success == 0 || choiceState != null) {
                this.currentMarking = 0;
                this.answers.clear();
                for (Map.Entry<String, ChoiceState> entry : this.selectedStates.entrySet()) {
                    ChoiceState value = entry.getValue();
                    // Each existing state is set with marking 0, then its tint is cleared and its
                    // label redrawn from its count.
                    value.setState(this.currentMarking, this.success);
                    Button button2 = value.button;
                    button2.getBackground().clearColorFilter();
                    button2.setText(formatRank(value));
                }
                // The base class prunes the states; if none remain, the override below also puts
                // the marking back to 0.
                removeUnselected();
            }
            // The rank is incremented before the new state is built, so the first tap after a
            // reset gets rank 1.
            int i = this.currentMarking + 1;
            this.currentMarking = i;
            ChoiceState choiceState2 = new ChoiceState(button);
            choiceState2.setState(i, this.success);
            this.selectedStates.put(choiceState2.choice.getChoiceId(), choiceState2);
            // The tint comes from computeColor over the goldenrod color and is multiplied onto the
            // button background.
            button.getBackground().setColorFilter(choiceState2.computeColor(this.success, choiceState2.button.getResources().getColor(R.color.goldenrod_bg)), PorterDuff.Mode.MULTIPLY);
            button.setText(formatRank(choiceState2));
            addAnswer((Choice) button.getTag());
        }
    }

    /**
     * Gives a locale-formatted rank for the button label; a count of 0 gives an empty label, so
     * unranked buttons show no number.
     */
    private static String formatRank(ChoiceState choiceState) {
        int i = choiceState.count;
        if (i == 0) {
            return "";
        }
        return NumberFormat.getIntegerInstance(choiceState.button.getResources().getConfiguration().locale).format((long) i);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final String getDescription(Context context) {
        return context.getString(R.string.advanced_survey_text_rank, NumberFormat.getIntegerInstance(context.getResources().getConfiguration().locale).format((long) this.rankingQuestionnaire.getNumberOfRequiredAnswers()));
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final boolean isAnswered() {
        return this.answers.size() == this.rankingQuestionnaire.getNumberOfRequiredAnswers();
    }

    @Override // com.velnenor.xhs.activities.detail.survey.ChoiceQuestionHolder
    public final void removeUnselected() {
        super.removeUnselected();
        if (this.selectedStates.isEmpty()) {
            this.currentMarking = 0;
        }
    }
}
