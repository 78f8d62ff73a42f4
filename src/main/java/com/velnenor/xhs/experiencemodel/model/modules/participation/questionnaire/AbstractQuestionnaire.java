/*
 * Builds typed question objects from JSON question definitions. The shared constructor reads the
 * id, question text and type that every question needs, and the static factory inspects the type
 * field to pick the subclass whose own factory and constructor parse the remaining fields. Callers
 * receive null when the type string is not recognised, and a JSONException propagates when a
 * required field is missing.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractQuestionnaire {

    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_QUESTION = "question";
    private static final String JSON_PROPERTY_TYPE = "type";

    private String mId;
    private String mQuestion;
    private QuestionType mType;

    /**
     * Called first from every subclass constructor; getString throws JSONException when id,
     * question or type is absent, so no question is built without them.
     */
    AbstractQuestionnaire(JSONObject jsonObject) throws JSONException {

        mId = jsonObject.getString(JSON_PROPERTY_ID);
        mQuestion = jsonObject.getString(JSON_PROPERTY_QUESTION);
        mType = QuestionType.getTypeFromString(jsonObject.getString(JSON_PROPERTY_TYPE));

    }

    public static AbstractQuestionnaire createQuestionFromJson(final JSONObject jsonObject)
            throws JSONException {
        AbstractQuestionnaire newQuestion = null;
        // The type is parsed here only to choose a subclass; the chosen constructor parses it
        // again through this class's constructor.
        final QuestionType type = QuestionType.getTypeFromString(jsonObject.getString(JSON_PROPERTY_TYPE));

        switch (type) {
        case NUMBER :
        case YEAR :
            newQuestion = LimitedIntInputQuestionnaire.createQuestionFromJson(jsonObject);
            break;
        case DATE :
        case DATE_TIME :
            newQuestion = LimitedDateInputQuestionnaire.createQuestionFromJson(jsonObject);
            break;
        case TEXT_BOX :
            newQuestion = TextBoxLimitedIntInput.createQuestionFromJson(jsonObject);
            break;
        case MULTIPLE_CHOICES :
            newQuestion = MultipleChoiceQuestionnaire.createQuestionFromJson(jsonObject);
            break;
        case SINGLE_CHOICE :
        case RATING :
            newQuestion = ChoiceQuestionnaire.createQuestionFromJson(jsonObject);
            break;
        case YES_NO :
            newQuestion = YesNoQuestionnaire.createQuestionFromJson(jsonObject);
            break;

        case RANKING :
            newQuestion = RankingChoiceQuestionnaire.createQuestionFromJson(jsonObject);
            break;

        case BAD_TYPE :
        default :
            newQuestion = null;
            break;
        }

        return newQuestion;
    }

    public String getQuestionId() {
        return mId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public QuestionType getQuestionType() {
        return mType;
    }

}
