/*
 * Matchday module. The factory parses a name, a status and two dates from JSON, and the
 * constructor then scans the direct child modules for predictions, a user score and a leaderboard.
 * The name is optional, while the status key is required and any unrecognised status text maps to
 * INVALID. Challenge collects these matchdays from inside its StagedEvent children.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Matchday extends Modules {
    private static final String JSON_PROPERTY_NAME = "name";
    private static final String JSON_PROPERTY_STATUS = "status";
    private static final String JSON_PROPERTY_ACCEPTS_ANSWERS_UNTIL = "acceptsAnswersUntil";
    private static final String JSON_PROPERTY_PREDICTION_OPENS = "predictionOpens";

    private String mName;
    private MatchDayStatus mStatus;
    private List<Prediction> mPredictions;
    private Date mAcceptsAnswersUntil;
    private Date mPredictionOpens;
    private UserScore mUserScore;
    private Leaderboard mLeaderBoard;

    public Matchday(ModulesType modulesType, List<Modules> modulesList, String modulesId, String name, MatchDayStatus status, Date acceptsAnswersUntil, Date predictionOpens) {
        super(modulesType, modulesList, modulesId);
        mName = name;
        mStatus = status;
        mAcceptsAnswersUntil = acceptsAnswersUntil;
        mPredictionOpens = predictionOpens;
        // These scans read getModulesList(), so they rely on the children handed to super.
        mPredictions = collectPredictions();
        mUserScore = findUserScore();
        mLeaderBoard = findLeaderBoard();
    }

    public static Matchday createMatchdayFromJson(ModulesType modulesType, List<Modules> modulesList, String modulesId, JSONObject jsonModules) throws JSONException {
        // A missing name gives an empty string rather than an exception.
        String name = jsonModules.optString(JSON_PROPERTY_NAME, "");
        // getString throws when the status key is absent; its text is matched case-insensitively,
        // so "Open" gives OPEN and an unknown word gives INVALID.
        MatchDayStatus status = MatchDayStatus.fromString(jsonModules.getString(JSON_PROPERTY_STATUS));
        Date answersUntil = DateUtils.getDate(jsonModules, JSON_PROPERTY_ACCEPTS_ANSWERS_UNTIL);
        Date predictionOpen = DateUtils.getDate(jsonModules, JSON_PROPERTY_PREDICTION_OPENS);
        return new Matchday(modulesType, modulesList, modulesId, name, status, answersUntil, predictionOpen);
    }

    public List<Prediction> getPredictions() {
        return mPredictions;
    }

    public String getName() {
        return mName;
    }

    public MatchDayStatus getStatus() { return mStatus; }

    public Date getAcceptsAnswersUntil() { return mAcceptsAnswersUntil; }

    public Date getPredictionOpens() { return mPredictionOpens; }

    public UserScore getUserScore() { return mUserScore; }

    public Leaderboard getLeaderboard() { return mLeaderBoard; }

    /**
     * Only direct children are scanned, in list order, so a Prediction nested deeper is not
     * included.
     */
    private List<Prediction> collectPredictions() {
        List<Prediction> predictions = new ArrayList<>();
        for (Modules matchdayModules : getModulesList()) {
            if (matchdayModules instanceof Prediction) {
                predictions.add((Prediction)matchdayModules);
            }
        }
        return predictions;
    }

    /**
     * Keeps only the first UserScore child, or null if none exists; findLeaderBoard follows the
     * same rule.
     */
    private UserScore findUserScore() {
        for (Modules matchdayModule : getModulesList()) {
            if (matchdayModule instanceof UserScore) {
                return (UserScore)matchdayModule;
            }
        }
        return null;
    }

    private Leaderboard findLeaderBoard() {
        for (Modules matchdayModule : getModulesList()) {
            if (matchdayModule instanceof Leaderboard) {
                return (Leaderboard)matchdayModule;
            }
        }
        return null;
    }


    /**
     * Uses the same rule as ChallengeRound.isOneOreMoreMatchPredicted, where -1 means unset: home
     * 1 and away 0 counts as predicted, home 1 and away -1 does not, and no predictions returns
     * false.
     */
    public boolean isPredicted() {
        for (Prediction prediction : mPredictions) {
            if (prediction.getUserPrediction() != null
                    && prediction.getUserPrediction().getHome() != -1
                    && prediction.getUserPrediction().getAway() != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each constant carries the lowercase text that fromString compares against.
     */
    public enum MatchDayStatus {
        CLOSED("closed"),
        OPEN("open"),
        ONGOING("ongoing"),
        FINISHED("finished"),
        UNASSIGNED("unassigned"),
        INVALID("invalid");

        private MatchDayStatus(String name) {
            this.name = name;
        }

        private String name;

        /**
         * Constants are scanned in declaration order, and any value that matches none of them,
         * including null, falls through to INVALID.
         */
        public static MatchDayStatus fromString(String status) {
            for (MatchDayStatus m : MatchDayStatus.values()) {
                if (m.name.equalsIgnoreCase(status)) {
                    return m;
                }
            }
            return INVALID;
        }
    }
}
