package com.velnenor.xhs.experiencemodel.model.modules;

import com.velnenor.xhs.util.date.DateUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prediction module of a {@link ChallengeRound}.
 */
public class Prediction extends Modules {

    /**
     * Placeholder for team names and emblem urls when the json has no fixture. Keeping a value
     * here means those getters never return null.
     */
    public static final String UNASSIGNED_CONTENT = "unassigned";

    private String mId;
    private String mHomeTeamName;
    private String mHomeTeamEmblemUrl;
    private String mAwayTeamName;
    private String mAwayTeamEmblemUrl;
    private MatchResult mMatchResult;
    private PredictionStatus mPredictionStatus;
    private MatchStatus mMatchStatus;
    private Date mMatchStartTime;
    private UserPrediction mUserPrediction;

    private static final String JSON_NODE_FIXTURE = "fixture";
    private static final String JSON_NODE_HOME_TEAM = "homeTeam";
    private static final String JSON_NODE_AWAY_TEAM = "awayTeam";
    private static final String JSON_PROPERTY_NAME = "name";
    private static final String JSON_PROPERTY_EMBLEM = "emblem";
    private static final String JSON_PROPERTY_MATCH_STATUS = "matchStatus";
    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_PREDICTION_STATUS = "predictionStatus";
    private static final String JSON_PROPERTY_MATCH_START_TIME = "matchStartTime";
    private static final String JSON_NODE_MATCH_RESULT = "matchResult";
    private static final String JSON_PROPERTY_HOME_TEAM_SCORE = "homeTeamScore";
    private static final String JSON_PROPERTY_AWAY_TEAM_SCORE = "awayTeamScore";

    /**
     * Factory method for creating Prediction objects from json
     *
     * @param moduleType The module's type
     * @param parentChallengeRound The parent challenge round of this module
     * @param predictionDataObject The json data from which this object is created
     * @return The Prediction object
     * @throws JSONException if a required json property is missing
     */
    static Prediction createPredictionFromJson(ModulesType moduleType,
                                               List<Modules> parentChallengeRound,
                                               JSONObject predictionDataObject) throws JSONException {

        // These defaults are kept only when the "fixture" node is absent entirely.
        String homeTeamName = UNASSIGNED_CONTENT;
        String homeTeamEmblemUrl = UNASSIGNED_CONTENT;
        String awayTeamName = UNASSIGNED_CONTENT;
        String awayTeamEmblemUrl = UNASSIGNED_CONTENT;

        // Once a fixture is present, both team objects and their name and emblem are required. A
        // missing key throws JSONException instead of falling back to UNASSIGNED_CONTENT.
        if (predictionDataObject.has(JSON_NODE_FIXTURE)) {
            JSONObject fixtureObject = predictionDataObject.getJSONObject(JSON_NODE_FIXTURE);
            homeTeamName = fixtureObject.getJSONObject(JSON_NODE_HOME_TEAM).getString(JSON_PROPERTY_NAME);
            homeTeamEmblemUrl = fixtureObject.getJSONObject(JSON_NODE_HOME_TEAM).getString(JSON_PROPERTY_EMBLEM);
            awayTeamName = fixtureObject.getJSONObject(JSON_NODE_AWAY_TEAM).getString(JSON_PROPERTY_NAME);
            awayTeamEmblemUrl = fixtureObject.getJSONObject(JSON_NODE_AWAY_TEAM).getString(JSON_PROPERTY_EMBLEM);
        }

        // These three keys are required and throw when missing. The two status strings are only
        // mapped later, through fromString, so an unknown value becomes INVALID instead of an
        // error.
        String id = predictionDataObject.getString(JSON_PROPERTY_ID);
        String predictionStatusString = predictionDataObject.getString(JSON_PROPERTY_PREDICTION_STATUS);
        String matchStatusString = predictionDataObject.getString(JSON_PROPERTY_MATCH_STATUS);

        // The start time key must exist, because getString throws otherwise. When its value reads
        // "null" in any case, the start time falls back to the moment of parsing, so it is never
        // null.
        Date matchStartTime = new Date();
        if (!predictionDataObject.getString(JSON_PROPERTY_MATCH_START_TIME).equalsIgnoreCase("null")) {
            matchStartTime = DateUtils.getDate(predictionDataObject, JSON_PROPERTY_MATCH_START_TIME);
        }

        // The match result is optional and stays null when the node is missing or is not an
        // object. Once present, both scores are required and are kept as the strings received.
        MatchResult matchResult = null;
        JSONObject matchResultObj = predictionDataObject.optJSONObject(JSON_NODE_MATCH_RESULT);
        if (matchResultObj != null) {
            matchResult = new MatchResult();
            matchResult.homeScore = matchResultObj.getString(JSON_PROPERTY_HOME_TEAM_SCORE);
            matchResult.awayScore = matchResultObj.getString(JSON_PROPERTY_AWAY_TEAM_SCORE);
        }

        // The constructor looks up the user prediction in parentChallengeRound. Any UserPrediction
        // must therefore already be in that list when this runs.
        return new Prediction(moduleType,
                                    parentChallengeRound,
                                    id,
                                    homeTeamName,
                                    homeTeamEmblemUrl,
                                    awayTeamName,
                                    awayTeamEmblemUrl,
                                    matchResult,
                                    PredictionStatus.fromString(predictionStatusString),
                                    MatchStatus.fromString(matchStatusString),
                                    matchStartTime);
    }

    /**
     * The Prediction's constructor.
     *
     * @param moduleType Modules type
     * @param parentChallengeRound Parent challenge round object
     * @param id Unique id of the prediction.
     * @param homeName Home competing team name
     * @param homeEmblemUrl Url to an home competing team emblem image
     * @param awayName Away competing team name
     * @param awayEmblemUrl Url to an away competing team emblem image
     * @param matchResult Match final result
     * @param predictionStatus the status of the Prediction Challenge
     * @param matchStatus the status of the match in the Prediction Challenge
     * @param matchStartTime The match start time
     */
    private Prediction(ModulesType moduleType,
                       List<Modules> parentChallengeRound,
                       String id,
                       String homeName,
                       String homeEmblemUrl,
                       String awayName,
                       String awayEmblemUrl,
                       MatchResult matchResult,
                       PredictionStatus predictionStatus,
                       MatchStatus matchStatus,
                       Date matchStartTime) {
        super(moduleType, parentChallengeRound);
        mId = id;
        mHomeTeamName = homeName;
        mHomeTeamEmblemUrl = homeEmblemUrl;
        mAwayTeamName = awayName;
        mAwayTeamEmblemUrl = awayEmblemUrl;
        mMatchResult = matchResult;
        mPredictionStatus = predictionStatus;
        mMatchStatus = matchStatus;
        mMatchStartTime = matchStartTime;
        // The lookup happens once, here. A UserPrediction added to the list afterwards is not
        // seen, and a null list throws NullPointerException.
        mUserPrediction = findUserPrediction(parentChallengeRound);
    }

    /**
     * Get the prediction's unique id.
     *
     * @return the unique id string.
     */
    public String getId() {
        return mId;
    }

    /**
     * Get the competing home team's name.
     *
     * @return The home team's name
     */
    public String getHomeName() {
        return mHomeTeamName;
    }

    /**
     * Get the competing home team's emblem image url.
     *
     * @return the image url
     */
    public String getHomeTeamEmblemUrl() {
        return mHomeTeamEmblemUrl;
    }

    /**
     * Get the competing away team's name.
     *
     * @return The away team's name
     */
    public String getAwayName() {
        return mAwayTeamName;
    }

    /**
     * Get the competing away team's emblem image url.
     *
     * @return the image url
     */
    public String getAwayTeamEmblemUrl() {
        return mAwayTeamEmblemUrl;
    }

    /**
     * Get the user's prediction associated with the prediction.
     *
     * @return The user's prediction if it exists, null otherwise
     */
    public UserPrediction getUserPrediction() {
        return mUserPrediction;
    }

    /**
     * Get the predictions status.
     *
     * @return the PredictionStatus object.
     */
    public PredictionStatus getPredictionStatus() {
        return mPredictionStatus;
    }

    /**
     * Get the status corresponding to the {@link ChallengeRound.ChallengeRoundStatus}.
     *
     * @return the status.
     */
    public ChallengeRound.ChallengeRoundStatus getStatus() {
        // The prediction status only matters before the match starts. NOT_STARTED with CLOSED
        // gives CLOSED, NOT_STARTED with OPEN or INVALID gives OPEN, ONGOING gives ONGOING
        // whatever the prediction status, and an INVALID match status gives CLOSED.
        ChallengeRound.ChallengeRoundStatus status = ChallengeRound.ChallengeRoundStatus.OPEN;
        if (mMatchStatus == MatchStatus.NOT_STARTED) {
            if (getPredictionStatus() == PredictionStatus.CLOSED) {
                status = ChallengeRound.ChallengeRoundStatus.CLOSED;
            }
        } else {
            if (mMatchStatus == MatchStatus.ONGOING) {
                status = ChallengeRound.ChallengeRoundStatus.ONGOING;
            } else if (mMatchStatus == MatchStatus.FINISHED) {
                status = ChallengeRound.ChallengeRoundStatus.FINISHED;
            } else if (mMatchStatus == MatchStatus.UNASSIGNED) {
                status = ChallengeRound.ChallengeRoundStatus.UNASSIGNED;
            } else {
                status = ChallengeRound.ChallengeRoundStatus.CLOSED;
            }
        }

        return status;
    }

    /**
     * Get the match result if available.
     *
     * @return MatchResult object or null if not available.
     */
    public MatchResult getMatchResult() {
        return mMatchResult;
    }

    /**
     * Get the match start time.
     *
     * @return the match start time
     */
    public Date getMatchStartTime() {
        return mMatchStartTime;
    }

    /**
     * Prediction status enum
     */
    public enum PredictionStatus {
        CLOSED("closed"),
        OPEN("open"),
        INVALID("invalid");

        private String mPredictionStatusStr;

        PredictionStatus(String statusStr) {
            mPredictionStatusStr = statusStr;
        }

        /**
         * The comparison ignores case, so "OPEN" and "open" both map to OPEN. A null or unknown
         * string returns INVALID and never throws.
         */
        public static PredictionStatus fromString(String statusString) {
            for (PredictionStatus status : PredictionStatus.values()) {
                if (status.mPredictionStatusStr.equalsIgnoreCase(statusString)) {
                    return status;
                }
            }
            return INVALID;
        }
    }

    /**
     * Prediction match status enum
     */
    public enum MatchStatus {
        NOT_STARTED("not_started"),
        ONGOING("ongoing"),
        FINISHED("finished"),
        UNASSIGNED("unassigned"),
        INVALID("invalid");

        private String mMatchStatusStr;

        MatchStatus(String statusStr) {
            mMatchStatusStr = statusStr;
        }

        /**
         * The comparison ignores case, and a null or unknown string returns INVALID. A match
         * status that reads "unassigned" maps to UNASSIGNED.
         */
        public static MatchStatus fromString(String statusString) {
            for (MatchStatus status : MatchStatus.values()) {
                if (status.mMatchStatusStr.equalsIgnoreCase(statusString)) {
                    return status;
                }
            }
            return INVALID;
        }
    }

    /**
     * This returns the first UserPrediction in the list, or null when there is none. Any later
     * ones are ignored.
     */
    private UserPrediction findUserPrediction(List<Modules> parentChallengeRound) {

        UserPrediction userPrediction = null;
        for (Modules modules : parentChallengeRound) {
            if (modules instanceof UserPrediction) {
                userPrediction = (UserPrediction) modules;
                break;
            }
        }
        return userPrediction;
    }

    /**
     * Match result represented by the home and away scores.
     */
    public static class MatchResult {
        public String homeScore;
        public String awayScore;
    }

}
