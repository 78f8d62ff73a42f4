/*
 * Holds a user's predicted home and away score, a score value and a timestamp in milliseconds,
 * read from JSON by createFromJson and exposed through getters.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.List;

import org.json.JSONObject;

public class UserPrediction extends Modules {

    private static final String JSON_PROPERTY_HOME_TEAM_SCORE = "homeTeamScore";
    private static final String JSON_PROPERTY_AWAY_TEAM_SCORE = "awayTeamScore";
    private static final String JSON_PROPERTY_USER_SCORE = "score";
    private static final String JSON_PROPERTY_TIMESTAMP_MILLIS = "timestampMillis";
    /**
     * getHome, getAway and getScore return this when the JSON lacked that key, so callers can tell
     * "no prediction" from a real 0.
     */
    public static final int NOT_PREDICTED = -1;
    /**
     * Timestamp sentinel with the same meaning as NOT_PREDICTED.
     */
    public static final long NO_TIMESTAMP = -1;

    private int mHome;
    private int mAway;
    private int mScore;
    private long mTimestamp;

    public UserPrediction(ModulesType type, List<Modules> childModules, String ordinal, int home, int away, int score, long timestamp) {
        super(type, childModules, ordinal);
        mHome = home;
        mAway = away;
        mScore = score;
        mTimestamp = timestamp;
    }

    public static UserPrediction createFromJson(ModulesType type, List<Modules> childModules, String ordinal,
            JSONObject jsonObject) {
        // Every key is optional: a missing one falls back to its sentinel instead of throwing, so
        // a partial object still yields a module.
        int home = jsonObject.optInt(JSON_PROPERTY_HOME_TEAM_SCORE, NOT_PREDICTED);
        int away = jsonObject.optInt(JSON_PROPERTY_AWAY_TEAM_SCORE, NOT_PREDICTED);
        int score = jsonObject.optInt(JSON_PROPERTY_USER_SCORE, NOT_PREDICTED);
        long timestamp = jsonObject.optLong(JSON_PROPERTY_TIMESTAMP_MILLIS, NO_TIMESTAMP);
        return new UserPrediction(type, childModules, ordinal, home, away, score, timestamp);
    }

    public int getHome() {
        return mHome;
    }

    public int getAway() {
        return mAway;
    }

    public int getScore() {
        return mScore;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
