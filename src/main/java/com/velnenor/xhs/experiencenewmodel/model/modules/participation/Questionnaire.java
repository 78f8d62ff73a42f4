/*
 * Parses a survey module from JSON into an event id, legal terms and a list of Question objects,
 * each built by Question.createQuestionFromJson. It implements Event for the id and Period for
 * dates, but holds no dates, so both date getters return null. The factory and the public
 * constructor both pass the shared module fields up to Modules.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

import com.velnenor.xhs.experiencenewmodel.model.modules.ActionButton;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Period;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Questionnaire extends Modules implements ActionButton, Period, Event {
    private static final String JSON_PROPERTY_EVENT_ID = "eventId";
    private static final String JSON_PROPERTY_LEGAL_TERMS_CONDITIONS = "legalTermsConditions";
    private static final String JSON_ARRAY_QUESTIONS = "questions";

    private String mEventId;
    private String mTermsAndConditions;
    private List<Question> mQuestionList;

    public Questionnaire(ModulesType modulesType, List<Modules> modulesList, String description,
                         String eventId, String termsAndCondition, List<Question> questionList) {
        super(modulesType, modulesList, description);
        mEventId = eventId;
        mTermsAndConditions = termsAndCondition;
        mQuestionList = questionList;
    }

    public static Questionnaire createQuestionnaireFromJson(ModulesType modulesType, List<Modules> modulesList,
                              String description, JSONObject jsonObject) throws JSONException {

        // Here the event id is optional and becomes an empty string when missing, whereas the
        // terms key is required and throws JSONException when absent.
        String eventId = jsonObject.optString(JSON_PROPERTY_EVENT_ID);
        String termsAndConditions = jsonObject.getString(JSON_PROPERTY_LEGAL_TERMS_CONDITIONS);

        List<Question> questionList = getQuestionListFromJson(jsonObject);

        return new Questionnaire(modulesType, modulesList, description, eventId, termsAndConditions,
                            questionList);
    }


    /**
     * Returns null when the questions key is absent and an empty list for an empty array; one
     * malformed question aborts the whole questionnaire.
     */
    private static List<Question> getQuestionListFromJson(JSONObject jsonObject) throws JSONException {

        List<Question> questionList = null;

        if(jsonObject.has(JSON_ARRAY_QUESTIONS)) {
            questionList = new ArrayList<Question>();

            JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_QUESTIONS);

            for(int i=0; i < jsonArray.length(); i++) {
                questionList.add(Question.createQuestionFromJson(jsonArray.getJSONObject(i)));
            }
        }

        return questionList;
    }

    @Override
    public String getEventId() {
        return mEventId;
    }

    /** @return list of questions for this survey. null if none. */
    public List<Question> getQuestionList() {
        return mQuestionList;
    }

    /** @return the terms and conditions for this survey. Can never be null */
    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }

    /**
     * No period is parsed, so this and getEndDate always return null.
     */
    @Override
    public Date getStartDate() {
        return null;
    }

    @Override
    public Date getEndDate() {
        return null;
    }
}
