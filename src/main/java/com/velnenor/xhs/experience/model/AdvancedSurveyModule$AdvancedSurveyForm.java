/*
 * Parses one survey question from a JSON object into its id, question text, required choice count,
 * question type, choice type and answer list. Each entry of the optional choices array becomes an
 * AdvancedSurveyModule$Answer tied to the same owning module. JSON errors are printed and
 * swallowed, so a form can come back only partly filled.
 */
package com.velnenor.xhs.experience.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Data entities.
public class AdvancedSurveyModule$AdvancedSurveyForm {
    private String mId;
    private String mQuestion;
    private int mNumberOfAnswersRequired;
    List<AdvancedSurveyModule$Answer> answerList;
    private String mType;
    private String mTypeOfChoice;
    final AdvancedSurveyModule module;

    public AdvancedSurveyModule$AdvancedSurveyForm(AdvancedSurveyModule origin, JSONObject jsonForm) {
        module = origin;
        answerList = new ArrayList<AdvancedSurveyModule$Answer>();

        // Keys are read in order, so a missing id, question or type stops parsing at that point.
        // Later fields stay null, and answerList stays empty or partial.
        try {
            mId = jsonForm.getString("id");
            mQuestion = jsonForm.getString("question");
            try {
                // optString gives an empty string for an absent key, and parseInt rejects it. A
                // missing or non-numeric value therefore yields 0, while "3" gives 3.
                mNumberOfAnswersRequired = Integer.parseInt(jsonForm.optString("numberOfRequiredChoices"));
            } catch (NumberFormatException ne) {
                mNumberOfAnswersRequired = 0;
            }
            mType = jsonForm.getString("type");
            mTypeOfChoice = jsonForm.optString("typeOfChoice");

            if (jsonForm.has("choices")) {
                JSONArray choices = jsonForm.getJSONArray("choices");
                for (int i = 0; i < choices.length(); i++) {
                    answerList.add(new AdvancedSurveyModule$Answer(origin, choices.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            //CHECKSTYLE:OFF
            e.printStackTrace();
            //CHECKSTYLE:ON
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

    public List<AdvancedSurveyModule$Answer> getAnswerList() {
        return answerList;
    }

    public String getType() {
        return mType;
    }

    public String getTypeOfChoice() {
        return mTypeOfChoice;
    }
}
