/*
 * Parses competition JSON into an event id, the first question's text and answers, a
 * correct-answer value, the competition period and the terms text. Any JSONException stops parsing
 * where it occurs and is printed rather than thrown. The object is still built, with later fields
 * left null or 0. createCompetitionFromJson only wraps the constructor.
 */
package com.velnenor.xhs.experience.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Experience model class which holds competition data from the datasource.
 */
public class Competition {

    public static final String JSON_OBJECT_COMPETITION_PERIOD = "competition_period";
    public static final String JSON_COMPETITION_START = "start";
    public static final String JSON_COMPETITION_END = "end";

    public static final String JSON_ARRAY_QUESTIONS = "questions";
    public static final String JSON_ANSWERS = "answers";

    public static final String JSON_TERMS = "legal_terms_conditions";
    public static final String JSON_EVENT_ID = "event_id";

    public static final String JSON_OBJECT_QUESTION = "question";
    public static final String JSON_CORRECT_ANSWER = "correct_answer";

    private List<Choice> mChoices;
    private String mEventId;
    private String mQuestion;
    /**
     * Stays 0 when parsing fails before it is read, which looks the same as a real 0 from the
     * data.
     */
    private int mCorrectAnswer;

    private String mStartDate;
    private String mEndDate;

    private String mTermsAndConditions;

    public Competition(JSONObject competition) {
        // Created before parsing, so getChoices returns a list, possibly empty, even when the JSON
        // is bad.
        this.mChoices = new ArrayList<Choice>();
        try {
            mEventId = competition.getString(JSON_EVENT_ID);
            JSONArray questions = competition.getJSONArray(JSON_ARRAY_QUESTIONS);

            // Only the first question is read. An empty array throws JSONException here. An
            // element that is not a JSON object raises ClassCastException, which the catch does
            // not cover.
            JSONObject question = (JSONObject) questions.get(0);
            mQuestion = question.getString(JSON_OBJECT_QUESTION);

            JSONArray answers = question.getJSONArray(JSON_ANSWERS);

            for (int i = 0; i < answers.length(); i++) {
                // Each answer is stored as its string form, so ["Yes","No"] gives two choices with
                // those texts.
                mChoices.add(Choice.fromSting(answers.get(i).toString()));
            }

            // Choices are already filled at this point. A missing correct_answer therefore leaves
            // them in place but skips the dates and terms.
            mCorrectAnswer = question.getInt(JSON_CORRECT_ANSWER);

            JSONObject dates = competition.getJSONObject(JSON_OBJECT_COMPETITION_PERIOD);
            mStartDate = dates.getString(JSON_COMPETITION_START);
            mEndDate = dates.getString(JSON_COMPETITION_END);

            mTermsAndConditions = competition.getString(JSON_TERMS);
        } catch (JSONException e) {
            //CHECKSTYLE:OFF
            e.printStackTrace();
            //CHECKSTYLE:ON
        }
    }

    /**
     * Create a competition data type from a Json object.
     * @param competition Json object
     * @return Competition object
     */
    public static Competition createCompetitionFromJson(JSONObject competition) {
        return new Competition(competition);
    }

    public String getEventId() {
        return mEventId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public List<Choice> getChoices() {
        return mChoices;
    }

    public int getCorrectAnswer() {
        return mCorrectAnswer;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }
}
