/*
 * Questionnaire core module: an interaction item that adds a required event id and a list of
 * questions parsed from a JSON array. Each array element goes to
 * AbstractQuestionnaire.createQuestionFromJson, and elements for which that returns null are
 * dropped. It implements Period only in form, since both dates are always null.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.Period;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Event;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.AbstractQuestionnaire;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreQuestionnaire extends InteractionItem implements Period, Event {

    private static final String JSON_ARRAY_QUESTIONS                = "questions";
    private static final String JSON_PROPERTY_EVENT_ID              = "eventId";

    private String                    mEventId;
    private List<AbstractQuestionnaire> mQuestionList;

    /**
     * Runs the shared core and terms parsing first, then reads eventId, which throws JSONException
     * when absent, then the optional questions array.
     */
    private CoreQuestionnaire(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
        mEventId = getJsonProperty(jsonObjectModules, JSON_PROPERTY_EVENT_ID);
        mQuestionList = getQuestionListFromJson(jsonObjectModules);
    }

    public static CoreQuestionnaire createCoreFromJson(ModulesType modulesType, List<Modules> modulesList,
                                                       JSONObject jsonObjectModules) throws JSONException {
        return new CoreQuestionnaire(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Tells an absent key apart from an empty array: no questions key gives null, while an empty
     * array gives an empty list. Example: three elements where the factory returns null for the
     * second produce a two-item list in the original order. An element that is not a JSON object
     * makes getJSONObject throw, which aborts construction.
     */
    private static List<AbstractQuestionnaire> getQuestionListFromJson(JSONObject jsonObjectModules)
            throws JSONException {
        List<AbstractQuestionnaire> questionList;
        if (jsonObjectModules.has(JSON_ARRAY_QUESTIONS)) {
            questionList = new ArrayList<AbstractQuestionnaire>();
            final JSONArray questionsArray = jsonObjectModules.getJSONArray(JSON_ARRAY_QUESTIONS);
            for (int i = 0; i < questionsArray.length(); i++) {
                AbstractQuestionnaire questionnaireFromJson = AbstractQuestionnaire.createQuestionFromJson(
                        questionsArray.getJSONObject(i));
                if (questionnaireFromJson != null) {
                    questionList.add(questionnaireFromJson);
                }
            }
        } else {
            questionList = null;
        }
        return questionList;
    }

    @Override
    public String getEventId() {
        return mEventId;
    }

    /**
     * May be null when the JSON had no questions key, so callers must check before iterating.
     */
    public List<AbstractQuestionnaire> getQuestionList() {
        return mQuestionList;
    }

    /**
     * No period is parsed for questionnaires, so both dates are null.
     */
    @Override
    public Date getEndDate() {
        return null;
    }

    @Override
    public Date getStartDate() {
        return null;
    }

    @Override
    public GenericVoucher getVoucher() {
        return null;
    }
}
