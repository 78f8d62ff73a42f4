package com.velnenor.xhs.experience.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for what is a advanced survey.
 */
public class AdvancedSurvey {

    public static final String ID_FREE_1 = "freetext";
    public static final String ID_MULTI_1 = "multiplechoice";
    public static final String ID_RANKING_1 = "ranking";
    public static final String ID_RATING_1 = "rating";
    public static final String ID_SINGLE_1 = "singlechoice";
    public static final String ID_YESNO_1 = "yesno";

    // Formats of a question's choice.
    public static final String TYPE_OF_CHOICE_DATE = "date";
    public static final String TYPE_OF_CHOICE_DATE_TIME = "datetime";
    public static final String TYPE_OF_CHOICE_NUMBER = "number";
    public static final String TYPE_OF_CHOICE_TEXT = "text";

/** JSON property id */
    private static final String JSON_PROPERTY_ID = "id";
    private static final String QUESTIONS = "questions";
    private static final String TERMS = "termsAndConditions";

    /**
     * List of the forms with the questions to answer.
     */
    List<AdvancedSurveyForm> mForms = new ArrayList<AdvancedSurveyForm>();
    private String mTermsAndConditions;

    /**
     * questions must be non-null. An element that is not a JSON object is logged and skipped, so
     * there can be fewer forms than array entries.
     */
    public AdvancedSurvey(JSONArray questions, String termsAndConditions) {

        mTermsAndConditions = termsAndConditions;
        for (int i = 0; i < questions.length(); i++) {
            try {
                mForms.add(new AdvancedSurveyForm(questions.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Will return an instance of an AdvancedSurvey based on the given JSON, or null if it cannot be parsed.
     */
    static AdvancedSurvey AdvancedSurveyFromJson(JSONObject json) {

        AdvancedSurvey survey = null;
        try {
            JSONArray questions = json.getJSONArray(QUESTIONS);
            String termsAndConditions = json.has(TERMS) ? json.getString(TERMS) : "";
            survey = new AdvancedSurvey(questions, termsAndConditions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return survey;
    }

    /**
     * Returns the live list, so changes made by callers show up in this survey.
     */
    public List<AdvancedSurveyForm> getAdvancedSurveyForm() {
        return mForms;
    }

    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }

    /**
     * Question to be displayed.
     */
    public class AdvancedSurveyForm {

        private String mId;
        /**
         * The question to be asked.
         */
        private String mQuestion;
        /**
         * Number of answers user must choose for this question.
         */
        private int mNumberOfAnswersRequired;

        /**
         * List of all the choices this question has.
         */
        List<Answer> answerList;

        /**
         * Should be one of the question types:
         * {@link AdvancedSurvey#ID_MULTI_1}, {@link AdvancedSurvey#ID_SINGLE_1}, {@link AdvancedSurvey#ID_FREE_1},
         * {@link AdvancedSurvey#ID_YESNO_1}, {@link AdvancedSurvey#ID_RATING_1} or
         * {@link AdvancedSurvey#ID_RANKING_1}.
         */
        private String mType;
        /**
         * Should be related to the different types of formats: {@link AdvancedSurvey#TYPE_OF_CHOICE_NUMBER},
         * {@link AdvancedSurvey#TYPE_OF_CHOICE_TEXT}, {@link AdvancedSurvey#TYPE_OF_CHOICE_DATE} or
         * {@link AdvancedSurvey#TYPE_OF_CHOICE_DATE_TIME}.
         */
        private String mTypeOfChoice;

        /**
         * id, question and type are read in that order and are required. The first one missing
         * stops parsing and leaves the later fields null, or 0 for the count, yet the form is
         * still kept. numberOfRequiredChoices defaults to 0 and typeOfChoice to "".
         */
        public AdvancedSurveyForm(JSONObject question) {
            answerList = new ArrayList<Answer>();
            try {
                mId = question.getString(JSON_PROPERTY_ID);
                mQuestion = question.getString("question");
                mNumberOfAnswersRequired = question.optInt("numberOfRequiredChoices");
                mType = question.getString("type");
                mTypeOfChoice = question.optString("typeOfChoice");
                // Without "choices" the answer list stays empty. A bad choice stops the loop,
                // keeping only the choices read before it.
                if (question.has("choices")) {
                    JSONArray choices = question.getJSONArray("choices");
                    for (int j = 0; j < choices.length(); j++) {
                        answerList.add(new Answer(choices.getJSONObject(j)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getId() {
            return mId;
        }

        public String getQuestion() {
            return mQuestion;
        }

        public int getNumberOfAnswersRequired() {
            return mNumberOfAnswersRequired;
        }

        public List<Answer> getAnswerList() {
            return answerList;
        }

        /**
         * Type of the question, ie: {@link AdvancedSurvey#ID_MULTI_1}, etc...
         */
        public String getType() {
            return mType;
        }

        /**
         * Format of the choice, ie: {@link AdvancedSurvey#TYPE_OF_CHOICE_NUMBER}, etc...
         */
        public String getTypeOfChoice() {
            return mTypeOfChoice;
        }

    }

    /**
     * Inner class, so it needs an enclosing AdvancedSurvey instance.
     */
    public class Answer {

        String mAnswerString;
        String mAnswerId;

        /**
         * If "id" is missing, "text" is never read and both fields stay null.
         */
        public Answer(JSONObject answer) {
            try {
                mAnswerId = answer.getString(JSON_PROPERTY_ID);
                mAnswerString = answer.getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public Answer(String answerId, String answerString) {
            mAnswerId = answerId;
            mAnswerString = answerString;
        }

        public String getAnswerString() {
            return mAnswerString;
        }

        public String getAnswerId() {
            return mAnswerId;
        }

    }

}
