/*
 * Reads a user's score and rank from JSON into a module, using UNAVAILABLE (-1) for either value
 * when its key is absent.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.List;

import org.json.JSONObject;

public class UserScore extends Modules {

    private static final String JSON_PROPERTY_RANK = "rank";
    public static final int UNAVAILABLE = -1;
    private static final String JSON_PROPERTY_SCORE = "score";
    private int mScore;
    private int mRank;

    public UserScore(ModulesType type, List<Modules> childModules, String ordinal, int score, int rank) {
        super(type, childModules, ordinal);
        mScore = score;
        mRank = rank;
    }

    public static UserScore createUserScoreFromJson(ModulesType type, List<Modules> childModules, String ordinal,
            JSONObject jsonObject) {
        // Neither key is required, so this factory does not fail on missing data; compare getScore
        // and getRank with UNAVAILABLE before showing them.
        int score = jsonObject.optInt(JSON_PROPERTY_SCORE, UNAVAILABLE);
        int rank = jsonObject.optInt(JSON_PROPERTY_RANK, UNAVAILABLE);
        return new UserScore(type, childModules, ordinal, score, rank);
    }

    public int getScore() {
        return mScore;
    }

    public int getRank() {
        return mRank;
    }
}
