/*
 * Builds a single match-prediction module from content. It reads team names and emblems from an
 * optional fixture, leniently parsed match and prediction statuses, a start time, and an optional
 * result. The constructor takes the first UserPrediction found among the already-parsed children.
 * getStatus folds the match status and prediction status into one
 * ChallengeRound.ChallengeRoundStatus for callers.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import com.velnenor.xhs.util.date.DateUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Prediction extends Modules {

    /**
     * Fills all four team fields when no fixture is present. It is also the wire value of
     * MatchStatus.UNASSIGNED.
     */
    public static final String UNASSIGNED_CONTENT = "unassigned";
    private static final String JSON_NODE_FIXTURE = "fixture";
    private static final String JSON_NODE_HOME_TEAM = "homeTeam";
    private static final String JSON_NODE_AWAY_TEAM = "awayTeam";
    private static final String JSON_PROPERTY_NAME = "name";
    private static final String JSON_PROPERTY_EMBLEM = "emblem";
    private static final String JSON_PROPERTY_PREDICTION_STATUS = "predictionStatus";
    private static final String JSON_PROPERTY_MATCH_STATUS = "matchStatus";
    private static final String JSON_PROPERTY_MATCH_START_TIME = "matchStartTime";
    private static final String JSON_NODE_MATCH_RESULT = "matchResult";
    private static final String JSON_PROPERTY_HOME_TEAM_SCORE = "homeTeamScore";
    private static final String JSON_PROPERTY_AWAY_TEAM_SCORE = "awayTeamScore";

    private String mAwayTeamName;
    private String mAwayTeamEmblemUrl;
    private String mHomeTeamName;
    private String mHomeTeamEmblemUrl;
    private MatchStatus mMatchStatus;
    private PredictionStatus mPredictionStatus;
    private Date mMatchStartTime;
    private MatchResult mMatchResult;

    /**
     * Null when no direct child is a UserPrediction.
     */
    private UserPrediction mUserPrediction;

    private Prediction(ModulesType modulesType, List<Modules> modulesList, String submitLink,
            String homeTeamName, String homeTeamEmblemUrl, String awayTeamName,
            String awayTeamEmblemUrl, MatchResult matchResult, PredictionStatus predictionStatus,
            MatchStatus matchstatus, Date matchStartTime) {
        super(modulesType, modulesList, submitLink);
        mHomeTeamName = homeTeamName;
        mHomeTeamEmblemUrl = homeTeamEmblemUrl;
        mAwayTeamName = awayTeamName;
        mAwayTeamEmblemUrl = awayTeamEmblemUrl;
        mMatchResult = matchResult;
        mPredictionStatus = predictionStatus;
        mMatchStatus = matchstatus;
        mMatchStartTime = matchStartTime;
        // Relies on modulesList being non-null, which holds for lists built by
        // Modules.getModulesList.
        mUserPrediction = findUserPrediction(modulesList);

    }

    public static Prediction createPredictionFromJson(ModulesType modulesType,
            List<Modules> modulesList, String submitLink, JSONObject json) throws JSONException {
        String homeTeamName = UNASSIGNED_CONTENT;
        String awayTeamName = UNASSIGNED_CONTENT;
        String homeTeamEmblemUrl = UNASSIGNED_CONTENT;
        String awayTeamEmblemUrl = UNASSIGNED_CONTENT;
        // A fixture is all or nothing. Once present, both team objects and each one's name and
        // emblem are required, and a partial fixture throws JSONException.
        if (json.has(JSON_NODE_FIXTURE)) {
            JSONObject fixture = json.getJSONObject(JSON_NODE_FIXTURE);
            homeTeamName = fixture.getJSONObject(JSON_NODE_HOME_TEAM)
                    .getString(JSON_PROPERTY_NAME);
            homeTeamEmblemUrl = fixture.getJSONObject(JSON_NODE_HOME_TEAM)
                    .getString(JSON_PROPERTY_EMBLEM);
            awayTeamName = fixture.getJSONObject(JSON_NODE_AWAY_TEAM)
                    .getString(JSON_PROPERTY_NAME);
            awayTeamEmblemUrl = fixture.getJSONObject(JSON_NODE_AWAY_TEAM)
                    .getString(JSON_PROPERTY_EMBLEM);
        }
        // Both status keys must exist, but their values are never rejected; unknown text maps to
        // INVALID in fromString.
        String predictionStatusStr = json.getString(JSON_PROPERTY_PREDICTION_STATUS);
        String matchStatusStr = json.getString(JSON_PROPERTY_MATCH_STATUS);
        // The current time is the default, and it is kept when matchStartTime reads as the text
        // null in any letter case. The key itself is still required by getString.
        Date matchStartTime = new Date();
        String matchStartTimeStr = json.getString(JSON_PROPERTY_MATCH_START_TIME);
        if (!matchStartTimeStr.equalsIgnoreCase("null")) {
            matchStartTime = DateUtils.getDate(json, JSON_PROPERTY_MATCH_START_TIME);
        }
        MatchResult matchResult = null;
        // optJSONObject gives null when the key is absent or holds a non-object, leaving
        // matchResult null.
        JSONObject matchResultJsonObject = json.optJSONObject(JSON_NODE_MATCH_RESULT);
        if (matchResultJsonObject != null) {
            matchResult = new MatchResult();
            // Scores are kept as strings exactly as sent, with no numeric parsing.
            matchResult.homeScore = matchResultJsonObject
                    .getString(JSON_PROPERTY_HOME_TEAM_SCORE);
            matchResult.awayScore = matchResultJsonObject
                    .getString(JSON_PROPERTY_AWAY_TEAM_SCORE);
        }

        PredictionStatus predictionStatus = PredictionStatus
                .fromString(predictionStatusStr);
        MatchStatus matchStatus = MatchStatus.fromString(matchStatusStr);
        return new Prediction(modulesType, modulesList, submitLink, homeTeamName, homeTeamEmblemUrl,
                awayTeamName, awayTeamEmblemUrl, matchResult, predictionStatus, matchStatus, matchStartTime);
    }

    public String getHomeName() {
        return mHomeTeamName;
    }

    public String getHomeTeamEmblemUrl() {
        return mHomeTeamEmblemUrl;
    }

    public String getAwayName() {
        return mAwayTeamName;
    }

    public String getAwayTeamEmblemUrl() {
        return mAwayTeamEmblemUrl;
    }

    public UserPrediction getUserPrediction() {
        return mUserPrediction;
    }

    public PredictionStatus getPredictionStatus() {
        return mPredictionStatus;
    }

    private MatchStatus getMatchStatus() {
        return mMatchStatus;
    }

    /**
     * Only NOT_STARTED consults the prediction status, and only CLOSED closes it. So NOT_STARTED
     * with OPEN or INVALID gives OPEN, while NOT_STARTED with CLOSED gives CLOSED. ONGOING,
     * FINISHED and UNASSIGNED map to their namesakes, and an INVALID match status gives CLOSED.
     */
    public ChallengeRound.ChallengeRoundStatus getStatus() {
        ChallengeRound.ChallengeRoundStatus roundStatus;
        if (getMatchStatus() == MatchStatus.NOT_STARTED) {
            if (getPredictionStatus() == PredictionStatus.CLOSED) {
                roundStatus = ChallengeRound.ChallengeRoundStatus.CLOSED;
            } else {
                roundStatus = ChallengeRound.ChallengeRoundStatus.OPEN;
            }
        } else if (getMatchStatus() == MatchStatus.ONGOING) {
            roundStatus = ChallengeRound.ChallengeRoundStatus.ONGOING;
        } else if (getMatchStatus() == MatchStatus.FINISHED) {
            roundStatus = ChallengeRound.ChallengeRoundStatus.FINISHED;
        } else if (getMatchStatus() == MatchStatus.UNASSIGNED) {
            roundStatus = ChallengeRound.ChallengeRoundStatus.UNASSIGNED;
        } else {
            roundStatus = ChallengeRound.ChallengeRoundStatus.CLOSED;
        }
        return roundStatus;
    }

    public MatchResult getMatchResult() {
        return mMatchResult;
    }

    public Date getMatchStartTime() {
        return mMatchStartTime;
    }

    /**
     * Searches direct children only, not grandchildren, and returns the first hit. instanceof also
     * accepts subclasses of UserPrediction.
     */
    private UserPrediction findUserPrediction(List<Modules> modulesList) {
        for(Modules module: modulesList) {
            if (module instanceof UserPrediction) {
                return (UserPrediction) module;
            }
        }
        return null;
    }

    /**
     * Plain mutable holder; getMatchResult returns the same instance, so changes by a caller are
     * visible to others.
     */
    public static class MatchResult {
        public String awayScore;
        public String homeScore;
    }

    public enum PredictionStatus {
        CLOSED("closed"),
        OPEN("open"),
        INVALID("invalid");

        private String mPredictionStatusStr;

        PredictionStatus(String predictionStatusStr) {
            mPredictionStatusStr = predictionStatusStr;
        }

        /**
         * Case-insensitive, defaulting to INVALID. A null status also gives INVALID, because
         * equalsIgnoreCase(null) is false. The literal "invalid" lands on the same constant as any
         * unknown text.
         */
        public static PredictionStatus fromString(String status) {
            PredictionStatus predictionStatus = INVALID;
            for (PredictionStatus predictPresentableStatus : PredictionStatus.values()) {
                if (predictPresentableStatus.mPredictionStatusStr.equalsIgnoreCase(status)) {
                    predictionStatus = predictPresentableStatus;
                    break;
                }
            }
            return predictionStatus;
        }
    }

    public enum MatchStatus {
        NOT_STARTED("not_started"),
        ONGOING("ongoing"),
        FINISHED("finished"),
        UNASSIGNED(UNASSIGNED_CONTENT),
        INVALID("invalid");

        private String mMatchStatusStr;

        MatchStatus(String matchStatusStr) {
            mMatchStatusStr = matchStatusStr;
        }

        /**
         * Same rule as PredictionStatus.fromString: "ONGOING" gives ONGOING, and null or unknown
         * text gives INVALID.
         */
        public static MatchStatus fromString(String predictionStatus) {
            MatchStatus matchStatus = INVALID;
            for (MatchStatus matchPresentableStatus : MatchStatus.values()) {
                if (matchPresentableStatus.mMatchStatusStr.equalsIgnoreCase(predictionStatus)) {
                    matchStatus = matchPresentableStatus;
                    break;
                }
            }
            return matchStatus;
        }
    }
}
