package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$Answer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One form of an advanced survey and the answers chosen for it. The base is a single choice: a tap
 * on an answer makes it the only chosen one. The check buttons show which answers are chosen.
 */
abstract class SurveyQuestion {

    final SurveyAnswerStore answerStore;
    final AdvancedSurveyModule$AdvancedSurveyForm form;
    final Context context;
    final String questionText;

    /**
     * Chosen answers in the order they were chosen.
     */
    final List<AdvancedSurveyModule$Answer> selected = new ArrayList<AdvancedSurveyModule$Answer>();

    /**
     * The check button last bound for each answer; a recreated page view replaces the old one.
     */
    private final Map<AdvancedSurveyModule$Answer, Button> checkButtons =
            new HashMap<AdvancedSurveyModule$Answer, Button>();

    SurveyQuestion(SurveyAnswerStore answerStore, AdvancedSurveyModule$AdvancedSurveyForm form, Context context) {
        this.answerStore = answerStore;
        this.form = form;
        this.context = context;
        this.questionText = form.getQuestion();
    }

    List<AdvancedSurveyModule$Answer> getAnswers() {
        return form.getAnswerList();
    }

    abstract String getInstructions();

    /**
     * The button is tagged with its answer. Taps go to the answer row, so the button takes none.
     */
    void bindCheckButton(Button checkButton) {
        checkButtons.put((AdvancedSurveyModule$Answer) checkButton.getTag(), checkButton);
        checkButton.setClickable(false);
        checkButton.setFocusable(false);
        updateButton(checkButton, (AdvancedSurveyModule$Answer) checkButton.getTag());
    }

    /**
     * Free text questions take their answer from an edit field; the others have none.
     */
    void bindEditText(LinearLayout editText) {
    }

    final void onAnswerClicked(AdvancedSurveyModule$Answer answer) {
        toggle(answer);
        for (Map.Entry<AdvancedSurveyModule$Answer, Button> entry : checkButtons.entrySet()) {
            updateButton(entry.getValue(), entry.getKey());
        }
    }

    void toggle(AdvancedSurveyModule$Answer answer) {
        selected.clear();
        selected.add(answer);
    }

    void updateButton(Button checkButton, AdvancedSurveyModule$Answer answer) {
        checkButton.setSelected(selected.contains(answer));
    }

    /**
     * True when the form is answered enough to go on.
     */
    boolean isComplete() {
        return !selected.isEmpty();
    }

    /**
     * The form id and the ids of the chosen answers, in the order chosen.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", form.getId());
            JSONArray answers = new JSONArray();
            for (AdvancedSurveyModule$Answer answer : selected) {
                answers.put(answer.getAnswerId());
            }
            json.put("answers", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
