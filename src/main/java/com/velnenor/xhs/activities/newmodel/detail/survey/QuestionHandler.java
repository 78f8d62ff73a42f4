package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One survey question and the choices picked for it. The base is a single choice: a tap makes the
 * tapped choice the only one picked. The check buttons show what is picked.
 */
abstract class QuestionHandler {
    final Question question;
    final Context context;
    final CharSequence questionText;

    /**
     * Picked choices in the order they were picked.
     */
    final List<Choice> selected = new ArrayList<Choice>();

    /**
     * The check button last bound for each choice; a recreated page view replaces the old one.
     */
    private final Map<Choice, Button> checkButtons = new HashMap<Choice, Button>();

    QuestionHandler(Question question, Context context) {
        this.question = question;
        this.context = context;
        this.questionText = question.getQuestion();
    }

    List<?> getAnswers() {
        return question.getChoiceList();
    }

    abstract CharSequence getInstructions();

    /**
     * The button is tagged with its choice. Taps go to the answer row, so the button takes none.
     */
    void bindButton(Button button) {
        checkButtons.put((Choice) button.getTag(), button);
        button.setClickable(false);
        button.setFocusable(false);
        updateButton(button, (Choice) button.getTag());
    }

    /**
     * Free text questions take their answer from an edit field; the others have none.
     */
    void bindView(View answerView) {
    }

    final void onAnswerClicked(Choice choice) {
        toggle(choice);
        for (Map.Entry<Choice, Button> entry : checkButtons.entrySet()) {
            updateButton(entry.getValue(), entry.getKey());
        }
    }

    void toggle(Choice choice) {
        selected.clear();
        selected.add(choice);
    }

    void updateButton(Button button, Choice choice) {
        button.setSelected(selected.contains(choice));
    }

    /**
     * True when the question is answered enough to go on.
     */
    boolean isComplete() {
        return !selected.isEmpty();
    }

    /**
     * The question id and the picked choice ids, in the order picked.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", question.getQuestionId());
            JSONArray answers = new JSONArray();
            for (Choice choice : selected) {
                answers.put(choice.getChoiceId());
            }
            json.put("answers", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
