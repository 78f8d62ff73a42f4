/*
 * Represents one answer option of a question, as an id plus text.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

import org.json.JSONObject;

public class Choice {
    private static final String JSON_PROPERTY_CHOICE_TEXT = "choice";
    private static final String JSON_PROPERTY_CHOICE_ID = "id";

    private final String mChoiceId;
    private final String mChoiceText;

    public static Choice fromJson(JSONObject choiceJsonObject) {
        // Both keys are optional and default to empty strings, so an object with neither key still
        // yields a Choice.
        String choiceId = choiceJsonObject.optString(JSON_PROPERTY_CHOICE_ID);
        String choiceText = choiceJsonObject.optString(JSON_PROPERTY_CHOICE_TEXT);
        return new Choice(choiceId, choiceText);
    }

    /**
     * Builds a choice from text alone and gives it an empty id.
     */
    public static Choice fromSting(String choiceText) {
        return new Choice("",choiceText);
    }

    public Choice(String choiceId, String choiceText){
        mChoiceId = choiceId;
        mChoiceText = choiceText;
    }

    /** @return unique ID for a choice */
    public String getChoiceId() {
        return mChoiceId;
    }
    /** @return choice in text format */
    public String getChoiceText() {
        return mChoiceText;
    }
}
