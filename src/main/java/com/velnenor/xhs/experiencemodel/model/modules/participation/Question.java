/*
 * Holds one survey question parsed from JSON. The factory reads the id, question text and type,
 * the optional answer counts and choice type, and the choices array, then passes them to the
 * constructor. Fields are set once and exposed only through getters. The choice list is stored and
 * returned as the same reference, so callers share it.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question {

    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_QUESTION = "question";
    private static final String JSON_PROPERTY_NUMBER_OF_REQUIRED_CHOICES = "numberOfRequiredChoices";
    /**
     * Despite the constant's name, this key supplies the maximum number of answers, not a required
     * count.
     */
    private static final String JSON_PROPERTY_MAX_NUMBER_OF_REQUIRED_CHOICES = "maxNumberOfChoices";
    private static final String JSON_PROPERTY_TYPE = "type";
    private static final String JSON_ARRAY_CHOICES = "choices";
    private static final String JSON_PROPERTY_TYPE_OF_CHOICE = "typeOfChoice";

    private String mQuestionId;
    private String mQuestion;
    private QuestionType mQuestionType;
    private int mNumberOfAnswersRequired;
    private int mMaxNumberOfAnswers;
    private List<Choice> mChoiceList;
    private final ChoiceType mChoiceType;

    public Question(String questionId, String question, int reqAnswers, int maxAnswers, QuestionType type, List<Choice> choicesList, ChoiceType choiceType) {
        mQuestionId = questionId;
        mQuestion = question;
        mNumberOfAnswersRequired = reqAnswers;
        mMaxNumberOfAnswers = maxAnswers;
        mQuestionType = type;
        mChoiceList = choicesList;
        mChoiceType = choiceType;
    }

    public static Question createQuestionFromJson(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when id, question or type is absent, so these three keys
        // are required.
        String id = jsonObject.getString(JSON_PROPERTY_ID);
        String question = jsonObject.getString(JSON_PROPERTY_QUESTION);
        // optInt yields 0 when a count is missing or not numeric, so absent limits arrive as 0.
        int reqAnswers = jsonObject.optInt(JSON_PROPERTY_NUMBER_OF_REQUIRED_CHOICES);
        int maxChoices = jsonObject.optInt(JSON_PROPERTY_MAX_NUMBER_OF_REQUIRED_CHOICES);
        String strType = jsonObject.getString(JSON_PROPERTY_TYPE);
        // An unrecognised type string leaves the question type null instead of failing the parse.
        QuestionType questionType = QuestionType.getTypeFromString(strType);
        List<Choice> choicesList = getChoicesFromJson(jsonObject);
        // A typeOfChoice that matches no ChoiceType leaves the choice type null.
        ChoiceType choiceType = ChoiceType.getTypeFromString(jsonObject.optString(JSON_PROPERTY_TYPE_OF_CHOICE, ""));

        Question ret = new Question(id, question, reqAnswers, maxChoices, questionType, choicesList, choiceType);
        return ret;
    }

    private static List<Choice> getChoicesFromJson(JSONObject jsonObject) throws JSONException {
        List<Choice> tmp = new ArrayList<Choice>();

        // Without a choices key the result is an empty list, never null. Each array element must
        // be a JSON object, or getJSONObject throws.
        if (jsonObject.has(JSON_ARRAY_CHOICES)) {
            JSONArray arr = jsonObject.getJSONArray(JSON_ARRAY_CHOICES);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                // Choices keep the order they have in the JSON array.
                tmp.add(Choice.fromJson(obj));
            }
        }

        return tmp;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public QuestionType getQuestionType() {
        return mQuestionType;
    }

    public int getNumberOfAnswersRequired() {
        return mNumberOfAnswersRequired;
    }

    public int getMaxNumberOfAnswers() {
        return mMaxNumberOfAnswers;
    }

    public List<Choice> getChoiceList() {
        return mChoiceList;
    }

    public ChoiceType getChoiceType() {
        return mChoiceType;
    }
}
