/*
 * Free text form of an advanced survey. The typed text is kept in a field, restored into the edit
 * field whenever the page view is rebuilt, and sent as the single answer.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advanced survey form of type "freetext": the answer is the text typed into the edit field.
 */
final class FreeTextQuestion extends SurveyQuestion {

    /**
     * Starts empty so isComplete and toJson work before anything is typed; FreeTextWatcher
     * replaces it on each edit.
     */
    String text = "";

    FreeTextQuestion(SurveyAnswerStore answerStore, AdvancedSurveyModule$AdvancedSurveyForm form, Context context) {
        super(answerStore, form, context);
    }

    @Override
    void bindEditText(LinearLayout editText) {
        EditText field = (EditText) editText.findViewById(R.id.advanced_survey_edit_text);
        // The kept text is restored before this question's watcher is added, so the restore itself
        // does not reach the new watcher.
        field.setText(text);
        field.addTextChangedListener(new FreeTextWatcher(this));
    }

    @Override
    boolean isComplete() {
        // Whitespace alone does not count: "  " trims to length 0, so the user cannot go on.
        return text.trim().length() > 0;
    }

    @Override
    String getInstructions() {
        return context.getString(R.string.advanced_survey_description_for_free_text);
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", form.getId());
            // Unlike the choice forms, which send answer ids, the answers array holds the raw
            // typed text.
            json.put("answers", new JSONArray().put(text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
