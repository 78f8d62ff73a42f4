/*
 * Parses a survey JSON object, with its question and list of answer alternatives, into a value
 * object with final fields. createSurveyFromJson reads every key except the submit link with a
 * throwing getter, so any missing field aborts the parse with JSONException. getAnswerAlternatives
 * turns the alternatives array into AnswerAlternative objects in array order. AnswerAlternative is
 * a nested static pair of an id and its display text.
 */
package com.velnenor.xhs.experience.model;

import com.velnenor.xhs.util.json.JsonStringReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing the survey JSON object and the survey answer alternative.
 */
public class Survey {


    public static final String SURVEY_ID = "id";
    public static final String SURVEY_SUBMISSION_STATUS = "submission_status";
    public static final String SURVEY_QUESTION = "question";
    public static final String SURVEY_REQUIRED_NUMBER_OF_ANSWERS = "required_number_of_answers";
    public static final String SURVEY_ANSWER_ALTERNATIVES = "answer_alternatives";
    /**
     * Same key as SURVEY_ID, but read from each alternative object instead of from the survey
     * itself.
     */
    public static final String ANSWER_ALTERNATIVE_ID = "id";
    public static final String ANSWER_ALTERNATIVE_STRING = "answer_alternative";
    public static final String SURVEY_SUBMIT_LINK = "submit";
    public static final String SURVEY_SUBMISSION_STATUS_SUBMITTED = "submitted";

    private final String mId;
    private final String mQuestion;
    private final int mNumberOfRequiredAnswers;
    private final ArrayList<AnswerAlternative> mAnswerAlternatives;
    private final String mSubmitLink;
    private final String mSubmissionStatus;

    /**
     * <pre>
     * {
     *     "survey": {
     *         "id": "2",
     *         "question": "Survey question",
     *         "required_number_of_answers": "1",
     *         "answer_alternatives": [
     *             {
     *                 "id": "3",
     *                 "answer_alternative": "Answer Alternative"
     *             },
     *         ],
     *         "submit": "...",
     *         "submission_status": "not_submitted"
     *     }
     * }
     * </pre>
     */
    private Survey(String id, String question, int numberOfRequiredAnswers, ArrayList<AnswerAlternative> answerAlternatives, String submitLink, String submissionStatus) {
        mId = id;
        mQuestion = question;
        mNumberOfRequiredAnswers = numberOfRequiredAnswers;
        mAnswerAlternatives = answerAlternatives;
        mSubmitLink = submitLink;
        mSubmissionStatus = submissionStatus;
    }

    /**
     * Expects the inner survey object, which is the value of "survey" in the example above, since
     * it reads "id" and "question" directly from the given object.
     */
    public static Survey createSurveyFromJson(JSONObject surveyJsonObject) throws JSONException {
            String id = surveyJsonObject.getString(SURVEY_ID);
            String question = surveyJsonObject.getString(SURVEY_QUESTION);
            // getInt also accepts a numeric string, so "required_number_of_answers": "1" gives 1,
            // while a non-numeric string throws.
            int numberOfAnswers = surveyJsonObject.getInt(SURVEY_REQUIRED_NUMBER_OF_ANSWERS);
            ArrayList<AnswerAlternative> answerAlternatives = getAnswerAlternatives(surveyJsonObject);
            String submitLink = JsonStringReader.readString(surveyJsonObject, SURVEY_SUBMIT_LINK);
            // The submission status is required; it is read after the alternatives, so a bad
            // alternative throws before a missing status is noticed.
            String submissionStatus = surveyJsonObject.getString(SURVEY_SUBMISSION_STATUS);
            return new Survey(id, question, numberOfAnswers, answerAlternatives, submitLink, submissionStatus);
    }

    private static ArrayList<AnswerAlternative> getAnswerAlternatives(JSONObject surveyJsonObject)
            throws JSONException {

        // The array is required: a missing key throws, while an empty array gives an empty list.
        JSONArray answerAlternativesJsonArray = surveyJsonObject.getJSONArray(SURVEY_ANSWER_ALTERNATIVES);

        ArrayList<AnswerAlternative> answerAlternatives = new ArrayList<>();

        // One bad entry, for example an alternative without "answer_alternative", aborts the whole
        // survey parse.
        for (int i = 0; i < answerAlternativesJsonArray.length(); i++) {
            JSONObject answerAlternativeJson = answerAlternativesJsonArray.getJSONObject(i);
            String id = answerAlternativeJson.getString(ANSWER_ALTERNATIVE_ID);
            String string = answerAlternativeJson.getString(ANSWER_ALTERNATIVE_STRING);
            AnswerAlternative answerAlternative = new AnswerAlternative(id, string);
            answerAlternatives.add(answerAlternative);
        }

        return answerAlternatives;
    }


    public String getId() {
        return mId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public int getNumberOfRequiredAnswers() {
        return mNumberOfRequiredAnswers;
    }

    /**
     * Returns the stored list itself, so any change a caller makes is seen by this survey.
     */
    public ArrayList<AnswerAlternative> getAnswerAlternatives() {
        return mAnswerAlternatives;
    }

    public String getSubmitLink() {
        return mSubmitLink;
    }

    public String getSubmissionStatus() {
        return mSubmissionStatus;
    }

    /**
     * Class representing the SurveyAnswerAlternative JSON object.
     */
    public static class AnswerAlternative {

        private final String mId;
        private final String mString;

        /**
         * <pre>
         * {
         *     "id": "6",
         *     "answer_alternative": "Answer Alternative #2"
         * }
         * </pre>
         */
        public AnswerAlternative(String id, String string) {
            mId = id;
            mString = string;
        }

        public String getId() {
            return mId;
        }

        /**
         * Returns the alternative's display text, read from "answer_alternative".
         */
        public String getString() {
            return mString;
        }
    }
}
