/*
 * Parses a survey question from JSON into an id, text, required answer count, question type,
 * choice type and a list of Choice objects. createQuestionFromJson resolves the two type strings
 * through QuestionType and ChoiceType and delegates each choices element to Choice.fromJson.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question {
    private final static String JSON_PROPERTY_ID = "id";
    private final static String JSON_PROPERTY_QUESTION = "question";
    private final static String JSON_PROPERTY_TYPE = "type";
    private final static String JSON_PROPERTY_TYPE_OF_CHOICE = "typeOfChoice";
    private static final String JSON_PROPERTY_NUMBER_OF_REQUIRED_CHOICES = "numberOfRequiredChoices";
    private static final String JSON_ARRAY_CHOICES = "choices";


    private String mQuestionId;
    private String mQuestion;
    private int mNumberOfAnswersRequired;
    private QuestionType mQuestionType;
    private List<Choice> mChoiceList;
    private final ChoiceType mChoiceType;

    /**
     * Public, so questions can also be built directly without JSON.
     */
    public Question(String questionId, String question, int numberOfAnswersRequired, QuestionType questionType, List<Choice> choiceList, ChoiceType choiceType) {
        mQuestionId = questionId;
        mQuestion = question;
        mNumberOfAnswersRequired = numberOfAnswersRequired;
        mQuestionType = questionType;
        mChoiceList = choiceList;
        mChoiceType = choiceType;
    }

    public static Question createQuestionFromJson(JSONObject jsonObject) throws JSONException {
        String questionId = jsonObject.getString(JSON_PROPERTY_ID);
        String questionText = jsonObject.getString(JSON_PROPERTY_QUESTION);
        // Optional; optInt gives 0 when the key is missing or not numeric.
        int numberOfRequiredChoices = jsonObject.optInt(JSON_PROPERTY_NUMBER_OF_REQUIRED_CHOICES);
        // The type key is required, but an unrecognized value yields a null QuestionType rather
        // than an error; for example "yesno" gives YES_NO and "poll" gives null.
        QuestionType questionType = QuestionType.getTypeFromString(jsonObject.getString(JSON_PROPERTY_TYPE));
        List<Choice> choicesList = getChoicesFromJson(jsonObject);
        // The empty-string fallback makes a missing typeOfChoice resolve to BAD_TYPE, while an
        // unknown value resolves to null.
        ChoiceType choiceType = ChoiceType.getTypeFromString(jsonObject.optString(JSON_PROPERTY_TYPE_OF_CHOICE,""));

        return new Question(questionId, questionText, numberOfRequiredChoices, questionType, choicesList, choiceType);
    }

    /**
     * Always returns a list, empty when the choices key is absent; an element that is not a JSON
     * object throws.
     */
    private static List<Choice> getChoicesFromJson(JSONObject jsonObject) throws JSONException {

        List<Choice> choiceList = new ArrayList<>();

        if(jsonObject.has(JSON_ARRAY_CHOICES)) {
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_CHOICES);

            for(int i=0; i < jsonArray.length(); i++) {
                choiceList.add(Choice.fromJson(jsonArray.getJSONObject(i)));
            }
        }

        return choiceList;
    }

    /** @return question ID */
    public String getQuestionId() {
        return mQuestionId;
    }

    /** @return question as a string */
    public String getQuestion() {
        return mQuestion;
    }

    /** @return question type */
    public QuestionType getQuestionType() {
        return mQuestionType;
    }

    /** @return number of choice option a user must select to submit the question */
    public int getNumberOfAnswersRequired() {
        return mNumberOfAnswersRequired;
    }

    /** @return list of choices of this question */
    public List<Choice> getChoiceList() {
        return mChoiceList;
    }

    /** @return type of choice; null if the type is not recognized */
    public ChoiceType getChoiceType() {
        return mChoiceType;
    }
}
