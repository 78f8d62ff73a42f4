/*
 * Models one answer option with an id and text. A choice is built either from a JSON object, where
 * missing keys become empty strings, or through the package-private fromSting, which stores an
 * empty id. Trivia builds its answers with fromSting, so its choices carry an empty id.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Choices for question modules.
 */
public class Choice {

    private static final String JSON_PROPERTY_CHOICE_ID = "id";
    private static final String JSON_PROPERTY_CHOICE_TEXT = "choice";

    private final String mChoiceText;
    private final String mChoiceId;

    public static Choice fromJson(final JSONObject jsonObject) throws JSONException {
        final String choiceId = jsonObject.optString(JSON_PROPERTY_CHOICE_ID);
        final String choiceText = jsonObject.optString(JSON_PROPERTY_CHOICE_TEXT);

        return new Choice(choiceId, choiceText);
    }

    static Choice fromSting(final String choiceText) throws JSONException {
        return new Choice("", choiceText);
    }

    public Choice(String id, String choiceText) {
        mChoiceId = id;
        mChoiceText = choiceText;
    }

    public String getChoiceId() {
        return mChoiceId;
    }

    public String getChoiceText() {
        return mChoiceText;
    }
}
