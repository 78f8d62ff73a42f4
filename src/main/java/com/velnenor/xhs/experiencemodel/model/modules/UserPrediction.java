package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User prediction
 */
public class UserPrediction extends Modules {

    /**
     * The value -1 marks a score that was not given. A -1 actually sent in the json cannot be told
     * apart from a missing one.
     */
    public final static int NOT_PREDICTED = -1;
    /**
     * The value -1 marks a prediction with no timestamp.
     */
    public final static long NO_TIMESTAMP = -1;

    private int mHome;
    private int mAway;
    private int mScore;
    private long mTimestamp;
    private String mSubmitLink;

    private static final String JSON_PROPERTY_HOME_TEAM_SCORE = "homeTeamScore";
    private static final String JSON_PROPERTY_AWAY_TEAM_SCORE = "awayTeamScore";
    private static final String JSON_PROPERTY_TIMESTAMP_MILLIS = "timestamp";
    private static final String JSON_PROPERTY_USER_SCORE = "score";

    /**
     * Factory method for creating a new UserPrediction from json data
     *
     * @param moduleType The type (UserPrediction)
     * @param parentChallengeRound List of the parent challenge round's modules
     * @param submitLink The endpoint to which operations are performed to
     * @param userModel The json object holding the user's prediction
     * @return The newly created UserPrediction object
     * @throws JSONException if the json data cannot be read
     */
    public static UserPrediction createFromJson(ModulesType moduleType,
                                                List<Modules> parentChallengeRound,
                                                String submitLink,
                                                JSONObject userModel) throws JSONException {
        // Every field is optional. A missing or non-numeric value falls back to the sentinel, so
        // this never throws for a bad user model.
        int home = userModel.optInt(JSON_PROPERTY_HOME_TEAM_SCORE, NOT_PREDICTED);
        int away = userModel.optInt(JSON_PROPERTY_AWAY_TEAM_SCORE, NOT_PREDICTED);
        int score = userModel.optInt(JSON_PROPERTY_USER_SCORE, NOT_PREDICTED);
        // The timestamp is read in milliseconds.
        long millis = userModel.optLong(JSON_PROPERTY_TIMESTAMP_MILLIS, NO_TIMESTAMP);

        return new UserPrediction(moduleType, parentChallengeRound, submitLink, home, away, score, millis);
    }

    /**
     * UserPrediction's constructor.
     *
     * @param moduleType The type (UserPrediction)
     * @param parentChallengeRound  List of the parent challenge round's modules
     * @param submitLink the url for submitting the prediction
     * @param home the user's home score
     * @param away the user's away score
     * @param score the user's score.
     * @param timestampMillis the timestamp of the prediction.
     */
    public UserPrediction(ModulesType moduleType,
                          List<Modules> parentChallengeRound,
                          String submitLink,
                          int home,
                          int away,
                          int score,
                          long timestampMillis) {
        super(moduleType, parentChallengeRound);
        mHome = home;
        mAway = away;
        mScore = score;
        mTimestamp = timestampMillis;
        mSubmitLink = submitLink;
    }

    /**
     * Get the user's home score
     *
     * @return the home score.
     */
    public int getHome() {
        return mHome;
    }

    /**
     * Get the user's away score
     *
     * @return the away score.
     */
    public int getAway() {
        return mAway;
    }

    /**
     * Get the user's score
     *
     * @return the user's score.
     */
    public int getScore() {
        return mScore;
    }

    /**
     * Get the time stamp of the prediction.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * The url for submitting the prediction.
     * @return the submit url.
     */
    public String getSubmitLink() {
        return mSubmitLink;
    }

    /**
     * Return true if the user has predicted.
     *
     * @return true if the user has predicted, false if not.
     */
    public boolean isPredicted() {
        // One given score is enough. Home 2 with away -1 counts as predicted, and a 0-0 prediction
        // also counts because 0 differs from -1. Only both at -1 gives false.
        return ((mHome != NOT_PREDICTED) || (mAway != NOT_PREDICTED));
    }

}
