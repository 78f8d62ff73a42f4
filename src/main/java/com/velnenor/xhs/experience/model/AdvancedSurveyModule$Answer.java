/*
 * Holds one answer of a survey question as an id and display text, built either from a JSON object
 * with id and text keys or from plain strings, and keeps the module it belongs to.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSurveyModule$Answer {
    String mAnswerId;
    String mAnswerString;

    final AdvancedSurveyModule module;

    public AdvancedSurveyModule$Answer(AdvancedSurveyModule origin, JSONObject jsonAnswer) {
        module = origin;

        // If id is missing, text is not read either and both stay null. A missing text alone keeps
        // the id.
        try {
            mAnswerId = jsonAnswer.getString("id");
            mAnswerString = jsonAnswer.getString("text");
        } catch (JSONException e) {
            //CHECKSTYLE:OFF
            e.printStackTrace();
            //CHECKSTYLE:ON
        }
    }

    public AdvancedSurveyModule$Answer(AdvancedSurveyModule origin, String answerId, String answerString) {
        module = origin;

        mAnswerId = answerId;
        mAnswerString = answerString;
    }

    public String getAnswerString() {
        return mAnswerString;
    }

    public String getAnswerId() {
        return mAnswerId;
    }
}
