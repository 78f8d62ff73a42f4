/*
 * Holds a number or year question with optional integer bounds read from an inputLimit object. The
 * bounds are package-private and filled by an overridable method called from the constructor, so a
 * subclass can read them from a different JSON shape.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedIntInputQuestionnaire extends AbstractQuestionnaire {

    static final String JSON_PROPERTY_INPUT_LIMIT = "inputLimit";
    private static final String JSON_PROPERTY_INPUT_LIMIT_START = "start";
    private static final String JSON_PROPERTY_INPUT_LIMIT_END = "end";

    Integer mStartLimit = null;
    Integer mEndLimit = null;

    LimitedIntInputQuestionnaire(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        getInputLimit(jsonObject);
    }

    public static AbstractQuestionnaire createQuestionFromJson(JSONObject jsonObject)
            throws JSONException {
        return new LimitedIntInputQuestionnaire(jsonObject);
    }

    /**
     * Each bound is independent: a missing or JSON null start or end leaves that bound null, so
     * {"start": 1} gives a lower bound of 1 and no upper bound; a non-numeric value makes getInt
     * throw.
     */
    void getInputLimit(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(JSON_PROPERTY_INPUT_LIMIT)) {
            final JSONObject inputLimit = jsonObject.getJSONObject(JSON_PROPERTY_INPUT_LIMIT);

            if (!inputLimit.isNull(JSON_PROPERTY_INPUT_LIMIT_START)) {
                mStartLimit = inputLimit.getInt(JSON_PROPERTY_INPUT_LIMIT_START);
            }
            if (!inputLimit.isNull(JSON_PROPERTY_INPUT_LIMIT_END)) {
                mEndLimit = inputLimit.getInt(JSON_PROPERTY_INPUT_LIMIT_END);
            }
        }
    }

    public Integer getStartLimit() {
        return mStartLimit;
    }

    public Integer getEndLimit() {
        return mEndLimit;
    }

}
