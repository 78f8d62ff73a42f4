/*
 * Immutable holder for a survey's submit link, start and end times and submission status. The JSON
 * factory fills only the link and the status, and gives both time fields empty strings, so the
 * time getters return real values only when the constructor is called directly.
 */
package com.velnenor.xhs.experience.model;

import com.velnenor.xhs.util.json.JsonStringReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSurveyBase {
    public static final String LOTTERY_TIME_TO_START = "time_to_start";
    public static final String LOTTERY_TIME_TO_END = "time_to_end";
    public static final String LOTTERY_SUBMIT_LINK = "submit";
    public static final String LOTTERY_TERMS_AND_CONDITIONS = "term_cond";
    public static final String LOTTERY_SUBMISSION_STATUS = "submission_status";

    private final String mSubmitLink;
    private final String mTimeToStart;
    private final String mTimeToEnd;
    private final String mSubmissionStatus;

    public AdvancedSurveyBase(String submitLink, String timeToStart, String timeToEnd, String status) {
        mSubmitLink = submitLink;
        mTimeToStart = timeToStart;
        mTimeToEnd = timeToEnd;
        mSubmissionStatus = status;
    }

    /**
     * Builds an instance from JSON. getString throws JSONException when the submission_status key
     * is missing, and that exception propagates to the caller. The submit link is read through
     * JsonStringReader instead.
     */
    public static AdvancedSurveyBase createAdvancedSurveyBaseFromJson(JSONObject jsonObject) throws JSONException {
        String submissionLink = JsonStringReader.readString(jsonObject, LOTTERY_SUBMIT_LINK);
        String status = jsonObject.getString(LOTTERY_SUBMISSION_STATUS);
        return new AdvancedSurveyBase(submissionLink, "", "", status);
    }

    public String getSubmitLink() {
        return mSubmitLink;
    }

    public String getTimeToStart() {
        return mTimeToStart;
    }

    public String getTimeToEnd() {
        return mTimeToEnd;
    }

    public String getSubmissionStatus() {
        return mSubmissionStatus;
    }
}
