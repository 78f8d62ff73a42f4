/*
 * Holds a ranking question: a choice question that also records how many choices the answer must
 * include.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingChoiceQuestionnaire extends ChoiceQuestionnaire {

    private static final String JSON_PROPERTY_NUMBER_OF_REQUIRED_CHOICES =
            "numberOfRequiredChoices";

    private int mNumberOfAnswersRequired;

    RankingChoiceQuestionnaire(final JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // getInt throws JSONException when numberOfRequiredChoices is missing or not numeric,
        // which also stops multiple-choice questions built through this constructor.
        mNumberOfAnswersRequired = jsonObject.getInt(JSON_PROPERTY_NUMBER_OF_REQUIRED_CHOICES);
    }

    public static AbstractQuestionnaire createQuestionFromJson(final JSONObject jsonObject)
            throws JSONException {
        return new RankingChoiceQuestionnaire(jsonObject);
    }

    public int getNumberOfRequiredAnswers() {
        return mNumberOfAnswersRequired;
    }
}
