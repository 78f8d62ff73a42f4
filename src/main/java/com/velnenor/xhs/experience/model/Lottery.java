/*
 * Turns a lottery JSON object into a value object with final fields. createLotteryFromJson reads
 * the required event id, the optional terms, the optional nested period and the submission status.
 * It then hands the prize array to getPrizes, which builds each entry through Prize.fromJson. A
 * JSONException from any required key, here or in a prize, reaches the caller rather than
 * producing a partial object.
 */
package com.velnenor.xhs.experience.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing Lottery JSON object
 */
public class Lottery {

    public static final String JSON_OBJECT_LOTTERY_PRIZES = "prizes";
    private static final String JSON_PROPERTY_LOTTERY_EVENT_ID = "event_id";
    private static final String JSON_PROPERTY_LOTTERY_TERMS_AND_CONDITIONS = "legal_terms_conditions";
    private static final String JSON_OBJECT_LOTTERY_PERIOD = "lottery_period";
    private static final String JSON_PROPERTY_LOTTERY_TIME_TO_START = "start";
    private static final String JSON_PROPERTY_LOTTERY_TIME_TO_END = "end";
    private static final String JSON_PROPERTY_LOTTERY_SUBMISSION_STATUS = "submission_status";

    private final String mEventId;
    private final String mTermsAndConditions;
    private final String mTimeToStart;
    private final String mTimeToEnd;
    private final String mSubmissionStatus;
    /**
     * Null when the source JSON has no "prizes" key; an empty list when the key holds an empty
     * array.
     */
    private final List<Prize> mPrizes;

    public Lottery(String eventId, String termsAndConditions, String timeToStart, String timeToEnd, String submissionStatus, List<Prize> prizes) {
        this.mEventId = eventId;
        this.mTermsAndConditions = termsAndConditions;
        this.mTimeToStart = timeToStart;
        this.mTimeToEnd = timeToEnd;
        this.mSubmissionStatus = submissionStatus;
        this.mPrizes = prizes;
    }

    /**
     * <pre>
     * {
     *     "lottery_period": {
     *         "end": "...",
     *         "start": "..."
     *     },
     *     "submission_status": "submitted",
     *     "event_id": "...",
     *     "legal_terms_conditions": "...",
     *     "prizes": [
     *         {
     *             "description": "...",
     *             "id": "...",
     *             "title": "...",
     *             "image": ""
     *         }
     *     ]
     * }
     * </pre>
     */
    public static Lottery createLotteryFromJson(JSONObject lotteryJson) throws JSONException {
        // The event id is the only required top-level key, so a missing id throws JSONException,
        // while absent terms become an empty string through optString.
        String eventId = lotteryJson.getString(JSON_PROPERTY_LOTTERY_EVENT_ID);
        String termsAndConditions = lotteryJson.optString(JSON_PROPERTY_LOTTERY_TERMS_AND_CONDITIONS);

        // Both times stay empty strings when "lottery_period" is absent; when it is present, a
        // missing start or end key also yields an empty string through optString.
        String timeToStart = "";
        String timeToEnd = "";
        if (lotteryJson.has(JSON_OBJECT_LOTTERY_PERIOD)) {
            JSONObject lotteryPeriodJson = lotteryJson.getJSONObject(JSON_OBJECT_LOTTERY_PERIOD);
            timeToStart = lotteryPeriodJson.optString(JSON_PROPERTY_LOTTERY_TIME_TO_START);
            timeToEnd = lotteryPeriodJson.optString(JSON_PROPERTY_LOTTERY_TIME_TO_END);
        }

        String submissionStatus = lotteryJson.optString(JSON_PROPERTY_LOTTERY_SUBMISSION_STATUS, "");

        // A malformed prize, for example one without "id", aborts the whole lottery parse, since
        // Prize.fromJson throws.
        List<Prize> prizes = getPrizes(lotteryJson);

        Lottery lottery = new Lottery(eventId, termsAndConditions, timeToStart, timeToEnd, submissionStatus, prizes);
        return lottery;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getTermsAndConditions() {
        return mTermsAndConditions;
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

    /**
     * Returns the stored list itself, which may be null, so callers must check before iterating.
     */
    public List<Prize> getPrizes() {
        return mPrizes;
    }

    private static List<Prize> getPrizes(JSONObject lotteryJson) throws JSONException {
        List<Prize> prizes = null;
        if(lotteryJson.has(JSON_OBJECT_LOTTERY_PRIZES)) {
            JSONArray prizesJsonArray = lotteryJson.getJSONArray(JSON_OBJECT_LOTTERY_PRIZES);
            // Capacity is sized to the array length; for example, three prize objects give a list
            // of three, kept in array order.
            prizes = new ArrayList<>(prizesJsonArray.length());
            for (int i = 0; i < prizesJsonArray.length(); i++) {
                JSONObject prizeJson = prizesJsonArray.getJSONObject(i);
                prizes.add(Prize.fromJson(prizeJson));
            }
        }
        return prizes;
    }
}
