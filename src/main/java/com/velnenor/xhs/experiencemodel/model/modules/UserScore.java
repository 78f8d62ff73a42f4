package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User score within the context of a Challenge.
 */
public class UserScore extends Modules {

    /**
     * The value -1 marks a score or rank that is missing. A real -1 from the json looks the same.
     */
    public static final int UNAVAILABLE = -1;

    private int mScore;
    private int mRank;

    private static final String JSON_PROPERTY_SCORE = "score";
    private static final String JSON_PROPERTY_RANK = "rank";

    /**
     * Score and rank are stored as given with no range check, so either may be UNAVAILABLE.
     */
    public UserScore(ModulesType moduleType,
                     List<Modules> parentChallengeRound,
                     int score,
                     int rank) {
        super(moduleType, parentChallengeRound);
        mScore = score;
        mRank = rank;
    }

    /**
     * Factory method for constructing a UserScore object from a json object
     *
     * @param moduleType The type of the module
     * @param parentChallengeRound Modules list. This list contains the parent round that hosts this module
     * @param userScoreObject The json object representing the user score
     * @return A UserScore object
     * @throws JSONException if the json data cannot be read
     */
    public static UserScore createUserScoreFromJson(ModulesType moduleType,
                                                    List<Modules> parentChallengeRound,
                                                    JSONObject userScoreObject) throws JSONException {

        // Both keys are optional. A missing or non-numeric value becomes UNAVAILABLE, so this does
        // not throw for a bad score object.
        int score = userScoreObject.optInt(JSON_PROPERTY_SCORE, UNAVAILABLE);
        int rank = userScoreObject.optInt(JSON_PROPERTY_RANK, UNAVAILABLE);

        return new UserScore(moduleType, parentChallengeRound, score, rank);
    }

    /**
     * Get the user's score.
     * @return The user's score
     */
    public int getScore() {
        return mScore;
    }

    /**
     * Get user's rank
     *
     * @return The user's rank
     */
    public int getRank() {
        return mRank;
    }
}
