/*
 * Handles a free text question whose answer lives in the text field, not in the inherited selected
 * list. bindView copies the stored text into the edit field and watches it. Each edit then updates
 * text and re-checks the activity's submit button. getAnswers and toJson read that text. The
 * context must be an AdvancedSurveyFormsActivity, since the watcher casts it.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * A "freetext" question: the answer is the text typed into the edit field.
 */
final class FreeTextHandler extends QuestionHandler {
    /**
     * Starts empty, so isComplete and toJson work before any view is bound. It outlives recreated
     * views, which get it back in bindView.
     */
    String text = "";

    FreeTextHandler(Question question, Context context) {
        super(question, context);
    }

    /**
     * The one answer is the text typed so far.
     */
    @Override
    List<?> getAnswers() {
        // The list always has exactly one element, even while the text is empty.
        return Collections.singletonList(Choice.fromSting(text));
    }

    @Override
    void bindView(View answerView) {
        EditText field = (EditText) answerView.findViewById(R.id.advanced_survey_edit_text);
        field.setText(text);
        // A recreated page gives a fresh field, so each bindView call adds one watcher to the
        // field it is handed.
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                text = s.toString();
                ((AdvancedSurveyFormsActivity) context).setSubmitEnabled(isComplete());
            }
        });
    }

    @Override
    boolean isComplete() {
        // Whitespace alone does not count: "  " trims to length 0 and keeps submit disabled.
        return text.trim().length() > 0;
    }

    @Override
    CharSequence getInstructions() {
        return context.getString(R.string.advanced_survey_description_for_free_text);
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", question.getQuestionId());
            // The answer array holds the raw, untrimmed text instead of choice ids. If a put
            // throws, the trace is printed and the partly filled object is still returned.
            json.put("answers", new JSONArray().put(text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
