/*
 * Turns a survey JSON object into an event id, terms text and a list of question forms. The static
 * factory reads the top-level keys and hands the questions array to the constructor. The
 * constructor builds one AdvancedSurveyModule$AdvancedSurveyForm per element and passes itself as
 * each form's owner. Parse errors are printed rather than thrown.
 */
package com.velnenor.xhs.experience.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSurveyModule {
    private static final String JSON_PROPERTY_ID = "id";
    private static final String EVENT_ID = "event_id";
    private static final String QUESTIONS = "questions";
    private static final String TERMS = "legal_terms_conditions";

    // Types of questions.
    public static final String ID_MULTI_1 = "multiplechoice";
    public static final String ID_SINGLE_1 = "singlechoice";
    public static final String ID_RANKING_1 = "ranking";
    public static final String ID_RATING_1 = "rating";
    public static final String ID_FREE_1 = "freetext";
    public static final String ID_YESNO_1 = "yesno";

    // Types of choices.
    public static final String TYPE_OF_CHOICE_TEXT = "text";
    public static final String TYPE_OF_CHOICE_NUMBER = "number";
    public static final String TYPE_OF_CHOICE_DATE = "date";
    public static final String TYPE_OF_CHOICE_DATE_TIME = "datetime";

    private String mEventId;
    List<AdvancedSurveyModule$AdvancedSurveyForm> mForms;
    private String mTermsAndConditions;

    public AdvancedSurveyModule(String eventId, JSONArray questions, String terms) {
        mForms = new ArrayList<AdvancedSurveyModule$AdvancedSurveyForm>();
        mEventId = eventId;
        mTermsAndConditions = terms;

        // An element that is not a JSON object is skipped and the loop goes on, so mForms can be
        // shorter than questions. For example, three elements whose second is a plain string give
        // two forms.
        for (int i = 0; i < questions.length(); i++) {
            try {
                mForms.add(new AdvancedSurveyModule$AdvancedSurveyForm(this, questions.getJSONObject(i)));
            } catch (JSONException e) {
                //CHECKSTYLE:OFF
                e.printStackTrace();
                //CHECKSTYLE:ON
            }
        }
    }

    /**
     * Returns null when event_id or questions is missing or of the wrong type, so callers must
     * check the result.
     */
    static AdvancedSurveyModule AdvancedSurveyFromJson(JSONObject jSurvey) {
        AdvancedSurveyModule survey = null;
        try {
            String eventId = jSurvey.getString(EVENT_ID);
            JSONArray questions = jSurvey.getJSONArray(QUESTIONS);
            // The terms key is optional and falls back to an empty string.
            String terms = jSurvey.has(TERMS) ? jSurvey.getString(TERMS) : "";

            survey = new AdvancedSurveyModule(eventId, questions, terms);
        } catch (JSONException e) {
            //CHECKSTYLE:OFF
            e.printStackTrace();
            //CHECKSTYLE:ON
        }

        return survey;
    }

    public String getEventId() {
        return mEventId;
    }

    /**
     * Returns the internal list itself, so changes a caller makes alter this module's forms.
     */
    public List<AdvancedSurveyModule$AdvancedSurveyForm> getAdvancedSurveyForm() {
        return mForms;
    }

    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }
}
