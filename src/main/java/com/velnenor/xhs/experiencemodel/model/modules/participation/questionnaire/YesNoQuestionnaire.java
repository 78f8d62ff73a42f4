/*
 * Holds a yes/no question, which carries only the id, question text and type read by the shared
 * base constructor, with no extra JSON fields.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import org.json.JSONException;
import org.json.JSONObject;

public class YesNoQuestionnaire extends AbstractQuestionnaire {

    private YesNoQuestionnaire(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public static AbstractQuestionnaire createQuestionFromJson(JSONObject jsonObject)
            throws JSONException {
        return new YesNoQuestionnaire(jsonObject);
    }

}
