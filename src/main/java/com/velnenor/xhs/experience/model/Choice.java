/*
 * Holds the text of one competition answer, built either from a JSON object's answer_text key or
 * directly from a string; Competition fills its choices the second way.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Choice {
    private static final String ANSWER_TEXT = "answer_text";

    private final String answerText;

    /**
     * Throws JSONException when answer_text is missing.
     */
    public static Choice fromJson(JSONObject json) throws JSONException {
        String answerText = json.getString(ANSWER_TEXT);

        return new Choice(answerText);
    }

    public static Choice fromSting(String answerText) {
        return new Choice(answerText);
    }

    public Choice(String answerText) {
        this.answerText = answerText;
    }

    public String getAnswerText() {
        return answerText;
    }
}
