/*
 * Holds a multiple-choice question, adding a maximum answer count to the choices, order flag and
 * required count inherited from the ranking question.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleChoiceQuestionnaire extends RankingChoiceQuestionnaire {

    private static final String JSON_PROPERTY_MAX_NUMBER_OF_REQUIRED_CHOICES = "maxNumberOfChoices";

    private int mMaxNumberOfAnswers = -1;

    private MultipleChoiceQuestionnaire(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // optInt yields 0 when the key is missing or not numeric, so the field's -1 start value
        // never survives construction.
        mMaxNumberOfAnswers = jsonObject
                .optInt(JSON_PROPERTY_MAX_NUMBER_OF_REQUIRED_CHOICES);

    }

    public static AbstractQuestionnaire createQuestionFromJson(JSONObject jsonObject)
            throws JSONException {
        return new MultipleChoiceQuestionnaire(jsonObject);
    }

    public int getMaxNumberOfAnswers() {
        return mMaxNumberOfAnswers;
    }
}
