/*
 * Renders a question's choices as rows, each with a toggle button, and tracks which ones are
 * picked. Each tap runs onClick, which advances that choice's ChoiceState, tints the button, syncs
 * the answers map and then reports isAnswered to the listener. Two maps are kept: selectedStates
 * holds per-choice tap counts and feeds getAnswers, while answers holds the chosen ids and feeds
 * the subclasses' isAnswered. Subclasses must fill choices before renderChoices runs.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class ChoiceQuestionHolder extends BaseQuestionHolder implements View.OnClickListener {
    List<Choice> choices;

    /**
     * Keyed by choice id; an entry is created on the first tap of a choice and dropped again once
     * its count returns to 0.
     */
    Map<String, ChoiceState> selectedStates = new HashMap<String, ChoiceState>();

    ChoiceQuestionHolder(ValidityListener listener) {
        super(listener);
    }

    abstract List<Choice> createChoices(Context c);

    @Override
    public void renderChoices(LinearLayout linearLayout, Activity activity, LayoutInflater inflater) {
        for (int j = 0; j < choices.size(); j++) {
            View v = createChoiceView(linearLayout, inflater, choices.get(j));
            linearLayout.addView(v);
        }
    }

    /**
     * The row is inflated without attaching so that renderChoices can add it. The button's tag
     * carries the Choice that onChoiceToggled reads back, and a white multiply filter leaves the
     * background untinted, the same look computeColor gives for count 0.
     */
    final View createChoiceView(LinearLayout linearLayout, LayoutInflater inflater, Choice choice) {
        LinearLayout choiceView = (LinearLayout) inflater.inflate(R.layout.questionnaire_strategy_choice_view,
                linearLayout, false);
        TextView answer = (TextView) choiceView.findViewById(R.id.advanced_survey_answer);
        answer.setText(choice.getChoiceText());

        Button toggleButton = (Button) choiceView.findViewById(R.id.advanced_survey_check_button);
        toggleButton.setTag(choice);
        toggleButton.setOnClickListener(this);
        toggleButton.getBackground().setColorFilter(
                toggleButton.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY
        );

        return choiceView;
    }

    @Override
    protected Map<String, String> getAnswers() {
        // Remove the zeros.
        removeUnselected();

        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, ChoiceState> entry : selectedStates.entrySet()) {
            ChoiceState state = entry.getValue();
            // With two states per choice, every state left after removeUnselected has count 1, so
            // each selected choice id maps to "1".
            result.put(state.choice.getChoiceId(), Integer.toString(state.count));
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.advanced_survey_check_button:
            onChoiceToggled((Button) v);
            listener.onValidityChanged(isAnswered());
            break;

        default:
            break;
        }
    }

    void onChoiceToggled(Button b) {
        if (b.getTag() != null && b.getTag() instanceof Choice) {
            Choice choice = (Choice) b.getTag();
            ChoiceState choiceState = getState(choice.getChoiceId());
            if (choiceState == null) {
                choiceState = new ChoiceState(b);
                selectedStates.put(choiceState.choice.getChoiceId(), choiceState);
            }

            // States start at count 0 with maxStates 2, so taps alternate 0, 1, 0. For count 1,
            // computeColor puts each channel halfway between white and the category colour: a red
            // channel of 0 becomes 255 - 255*500/1000 = 128.
            choiceState.count = (choiceState.count + 1) % choiceState.maxStates;
            b.getBackground().setColorFilter(choiceState.getColor(), PorterDuff.Mode.MULTIPLY);

            // A choice tapped back to 0 is dropped here, so its next tap builds a fresh state that
            // starts again at 0.
            removeUnselected();

            if (choiceState.count == 0) {
                answers.remove(choiceState.choice.getChoiceId());
            } else {
                addAnswer(choiceState.choice);
            }

        }
    }

    final ChoiceState getState(String key) {
        return selectedStates.get(key);
    }

    /*
     * Removes the states which is unselected (i.e. they have count == 0 )
     */
    void removeUnselected() {
        // A list of keys which we want to remove.
        List<String> listToBeRemoved = new ArrayList<String>();

        // Find all the ChoiceStates which is unselected (count == 0 ) and add them to the list
        for (Map.Entry<String, ChoiceState> entry : selectedStates.entrySet()) {
            if (entry.getValue().count == 0) {
                listToBeRemoved.add(entry.getKey());
            }
        }

        // Remove all the ChoiceStates which was unselected.
        for (String key : listToBeRemoved) {
            // Removal happens in a second pass because removing from selectedStates while
            // iterating its entrySet would throw ConcurrentModificationException.
            selectedStates.remove(key);
        }

    }

    void addAnswer(Choice choice) {
        answers.put(choice.getChoiceId(), choice.getChoiceText());
    }

}
