/*
 * Models a trivia question module with its event id, active period, three answer choices and a
 * correct-answer value. createTriviaFromJson reads every key as required, takes start and end from
 * a nested period object through DateUtils.getDate, and collects the answers through
 * getChoicesFromJson before calling the private constructor. The id is exposed through Event and
 * the two dates through Period, so a Trivia can be passed wherever either interface is expected. A
 * missing eventId, period, answer, correctAnswer or question throws JSONException, and no Trivia
 * is built.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.Period;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trivia model.
 */
public class Trivia extends Modules implements Period, Event {

    private static final String JSON_PROPERTY_TRIVIA_ID = "eventId";
    private static final String JSON_OBJECT_TRIVIA_PERIOD = "period";
    private static final String JSON_PROPERTY_TRIVIA_START = "start";
    private static final String JSON_PROPERTY_TRIVIA_END = "end";
    private static final String JSON_PROPERTY_ANSWERS_1 = "answer1";
    private static final String JSON_PROPERTY_ANSWERS_2 = "answer2";
    private static final String JSON_PROPERTY_ANSWERS_3 = "answer3";
    private static final String JSON_PROPERTY_CORRECT_ANSWER = "correctAnswer";
    private static final String JSON_PROPERTY_QUESTION = "question";

    private String mTriviaId;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * The constructor always replaces this initial empty list, so getChoices returns the parsed
     * list.
     */
    private List<Choice> mChoices = new ArrayList<>();
    private int mCorrectAnswer;
    private String mQuestion;

    public static Trivia createTriviaFromJson(final ModulesType type,
            final List<Modules> moduleList, final JSONObject jsonObject) throws JSONException {
        final String triviaId = jsonObject.getString(JSON_PROPERTY_TRIVIA_ID);

        // start and end are read from the nested period object, not from the top level, and
        // getJSONObject throws if period is absent.
        final JSONObject periodJsonObject = jsonObject.getJSONObject(JSON_OBJECT_TRIVIA_PERIOD);
        final Date start = DateUtils.getDate(periodJsonObject, JSON_PROPERTY_TRIVIA_START);
        final Date end = DateUtils.getDate(periodJsonObject, JSON_PROPERTY_TRIVIA_END);
        final List<Choice> choices = getChoicesFromJson(jsonObject);
        // Stored as the raw integer from JSON, without a check against the number of choices.
        final int correctAnswerInt = jsonObject.getInt(JSON_PROPERTY_CORRECT_ANSWER);
        final String question = jsonObject.getString(JSON_PROPERTY_QUESTION);

        return new Trivia(type, moduleList, triviaId, start, end, choices, correctAnswerInt,
                question);
    }

    /**
     * Used to construct a Trivia object from a JSON string. This method inserts the
     * Choices Record Objects into an ArrayList as they are used as one unit.
     *
     * @param jsonObject The response json object holding all choices.
     * @return ArrayList of Choices of Trivia object.
     * @throws JSONException Thrown if JSON body is missing required property.
     */
    private static List<Choice> getChoicesFromJson(final JSONObject jsonObject)
            throws JSONException {

        // Always returns exactly three choices in key order: answer1 at index 0, answer2 at 1 and
        // answer3 at 2. Each choice has an empty id because fromSting sets none.
        List<Choice> choices = new ArrayList<>();
        choices.add(Choice.fromSting(jsonObject.getString((JSON_PROPERTY_ANSWERS_1))));
        choices.add(Choice.fromSting(jsonObject.getString((JSON_PROPERTY_ANSWERS_2))));
        choices.add(Choice.fromSting(jsonObject.getString((JSON_PROPERTY_ANSWERS_3))));

        return choices;
    }

    private Trivia(final ModulesType type, final List<Modules> moduleList, final String triviaId, final Date startDate,
            final Date endDate, final List<Choice> choices, final int correctAnswer,
            final String question) throws JSONException {
        super(type, moduleList);

        mTriviaId = triviaId;
        mStartDate = startDate;
        mEndDate = endDate;
        mChoices = choices;
        mCorrectAnswer = correctAnswer;
        mQuestion = question;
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
     * Returns the stored list itself, so a caller's edits change this Trivia's choices.
     */
    public List<Choice> getChoices() {
        return mChoices;
    }

    public int getCorrectAnswer() {
        return mCorrectAnswer;
    }

}
