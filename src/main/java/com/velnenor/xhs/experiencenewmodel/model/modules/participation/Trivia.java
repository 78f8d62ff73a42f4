/*
 * Turns one trivia module's JSON into an object exposing an event id, a start and end date, a
 * question, three choices and an integer correct answer. The static factory reads each key, hands
 * the three answer strings to getChoicesFromJson, and passes the results to the private
 * constructor. The constructor also forwards type, children and script to Modules. The Period and
 * Event contracts are met by the date getters and getEventId.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Period;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Trivia extends Modules implements Period, Event {

    private static final String JSON_PROPERTY_ANSWERS_1 = "answer1";
    private static final String JSON_PROPERTY_ANSWERS_2 = "answer2";
    private static final String JSON_PROPERTY_ANSWERS_3 = "answer3";
    private static final String JSON_PROPERTY_TRIVIA_ID = "eventId";
    private static final String JSON_OBJECT_TRIVIA_PERIOD = "period";
    private static final String JSON_PROPERTY_TRIVIA_START = "start";
    private static final String JSON_PROPERTY_TRIVIA_END = "end";
    private static final String JSON_PROPERTY_QUESTION = "question";
    private static final String JSON_PROPERTY_CORRECT_ANSWER = "correctAnswer";

    private String mTriviaId;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * This empty list lasts only until the constructor runs, because the constructor always
     * overwrites it with the list it is given.
     */
    private List<Choice> mChoices = new ArrayList<>();
    private String mQuestion;
    /**
     * Read as a plain integer from "correctAnswer" and stored without any check against the size
     * of the choices list.
     */
    private int mCorrectAnswer;

    private Trivia(ModulesType type, List<Modules> modules, String script, String triviaId,
            Date startDate, Date endDate, List<Choice> choices, int correctAnswer, String bodyText) {
        super(type, modules, script);
        mTriviaId = triviaId;
        mStartDate = startDate;
        mEndDate = endDate;
        mChoices = choices;
        mCorrectAnswer = correctAnswer;
        mQuestion = bodyText;
    }

    /**
     * Any missing key makes an org.json getter throw JSONException before the constructor runs, so
     * no half-filled Trivia is ever returned. The id, question and answers come from the top
     * level, while the dates come from the nested "period" object.
     */
    public static Trivia createTriviaFromJson(ModulesType type, List<Modules> modules, String script,
            JSONObject jsonObject) throws JSONException {
        String triviaId = jsonObject.getString(JSON_PROPERTY_TRIVIA_ID);
        JSONObject periodObject = jsonObject.getJSONObject(JSON_OBJECT_TRIVIA_PERIOD);
        Date startDate = DateUtils.getDate(periodObject, JSON_PROPERTY_TRIVIA_START);
        Date endDate = DateUtils.getDate(periodObject, JSON_PROPERTY_TRIVIA_END);
        List<Choice> choices = getChoicesFromJson(jsonObject);
        int correctAnswer = jsonObject.getInt(JSON_PROPERTY_CORRECT_ANSWER);
        String bodyText = jsonObject.getString(JSON_PROPERTY_QUESTION);
        return new Trivia(type, modules, script, triviaId, startDate, endDate, choices, correctAnswer, bodyText);
    }

    /**
     * Always returns exactly three entries in a fixed order, with answer1 at position 0, answer2
     * at position 1 and answer3 at position 2. A missing key aborts the whole list with
     * JSONException.
     */
    private static List<Choice> getChoicesFromJson(JSONObject jsonObject) throws JSONException {
        List<Choice> choices = new ArrayList<>();
        choices.add(Choice.fromSting(jsonObject.getString(JSON_PROPERTY_ANSWERS_1)));
        choices.add(Choice.fromSting(jsonObject.getString(JSON_PROPERTY_ANSWERS_2)));
        choices.add(Choice.fromSting(jsonObject.getString(JSON_PROPERTY_ANSWERS_3)));
        return choices;
    }

    @Override
    public String getEventId() {
        return mTriviaId;
    }

    @Override
    public Date getStartDate() {
        return mStartDate;
    }

    @Override
    public Date getEndDate() {
        return mEndDate;
    }

    public String getQuestion() {
        return mQuestion;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it also changes
     * this Trivia's choices.
     */
    public List<Choice> getChoices() {
        return mChoices;
    }

    public int getCorrectAnswer() {
        return mCorrectAnswer;
    }
}
