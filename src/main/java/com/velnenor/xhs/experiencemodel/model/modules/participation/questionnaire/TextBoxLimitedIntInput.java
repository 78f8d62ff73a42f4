/*
 * Holds a text box question whose integer bounds come from a plain inputLimit number instead of an
 * object with start and end.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text box input question.
 */
public class TextBoxLimitedIntInput extends LimitedIntInputQuestionnaire {

    private TextBoxLimitedIntInput(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public static AbstractQuestionnaire createQuestionFromJson(JSONObject jsonObject)
            throws JSONException {
        return new TextBoxLimitedIntInput(jsonObject);
    }

    /**
     * Replaces the parent's parsing: an inputLimit of 200 gives bounds 1 to 200, and a missing or
     * non-numeric inputLimit gives 1 to Integer.MAX_VALUE.
     */
    @Override
    void getInputLimit(final JSONObject jsonObject) throws JSONException {
        mEndLimit = jsonObject.optInt(JSON_PROPERTY_INPUT_LIMIT, Integer.MAX_VALUE);
        mStartLimit = 1;
    }

}
