/*
 * Models one prediction round built from a staged event. It scans the event's modules and keeps
 * every Prediction, plus the first UserScore and the first Leaderboard. From these it works out
 * the round status and the earliest match start once, at construction. The remaining queries walk
 * the stored predictions to test their statuses and how much of each score the user has filled in,
 * treating -1 on a side as not predicted.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import com.velnenor.xhs.experiencemodel.model.modules.participation.StagedEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChallengeRound {

    private String mId;
    private String mName;
    private List<Prediction> mPredictions;
    private UserScore mUserScore;
    private Leaderboard mLeaderBoard;
    private Date mEarliestMatchStartTime;

    private ChallengeRoundStatus mStatus;

    private ChallengeRound(StagedEvent stagedEvent) {
        mId = stagedEvent.getId();
        mName = stagedEvent.getName();
        // Predictions are collected before the status and start-time steps, because both of those
        // iterate mPredictions and would fail on a null list.
        mPredictions = collectPredictions(stagedEvent);
        mUserScore = findUserScore(stagedEvent);
        mLeaderBoard = findLeaderBoard(stagedEvent);
        mStatus = getRoundStatus();
        mEarliestMatchStartTime = calculateEarliestMatchStartTime();
    }

    public static ChallengeRound createGameRoundFromStagedEvent(StagedEvent stagedEvent) {
        return new ChallengeRound(stagedEvent);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public List<Prediction> getPredictions() {
        return mPredictions;
    }

    public Date getEarliestMatchDayStartTime() {
        return mEarliestMatchStartTime;
    }

    public UserScore getUserScore() {
        return mUserScore;
    }

    public Leaderboard getLeaderboard() {
        return mLeaderBoard;
    }

    private List<Prediction> collectPredictions(StagedEvent ev) {
        List<Prediction> predictions = new ArrayList<>();
        for (Modules module : ev.getModulesList()) {
            if (module instanceof Prediction) {
                predictions.add((Prediction) module);
            }
        }
        return predictions;
    }

    private UserScore findUserScore(StagedEvent ev) {
        // Returns the first UserScore module, or null when the event has none, and findLeaderBoard
        // scans the same way for a Leaderboard.
        for (Modules module : ev.getModulesList()) {
            if (module instanceof UserScore) {
                return (UserScore) module;
            }
        }
        return null;
    }

    private Leaderboard findLeaderBoard(StagedEvent ev) {
        for (Modules module : ev.getModulesList()) {
            if (module instanceof Leaderboard) {
                return (Leaderboard) module;
            }
        }
        return null;
    }

    public ChallengeRoundStatus getStatus() {
        return mStatus;
    }

    private ChallengeRoundStatus getRoundStatus() {

        // CLOSED is the default, which is also the result for a round with no predictions.
        ChallengeRoundStatus roundStatus = ChallengeRoundStatus.CLOSED;

        for (Prediction p : mPredictions) {

            // Any OPEN prediction makes the round OPEN and ends the scan, so the statuses
            // FINISHED, OPEN, CLOSED give OPEN.
            if (p.getStatus() == ChallengeRoundStatus.OPEN) {
                roundStatus = ChallengeRoundStatus.OPEN;
                break;

            }
            // An OPEN status has already broken out of the loop, so this always takes the current
            // prediction's status and the last one wins; FINISHED then ONGOING gives ONGOING.
            roundStatus = roundStatus != ChallengeRoundStatus.OPEN ? p.getStatus() : roundStatus;
        }
        return roundStatus;
    }

    /**
     * @return True if there exists a prediction whose status matches any of the statuses in the parameter list
     */
    public boolean containsPredictionWithStatus(ChallengeRoundStatus... statuses) {
        // Returns false when there are no predictions or no statuses are passed.
        for (Prediction p : mPredictions) {
            for (ChallengeRoundStatus status : statuses) {
                if (p.getStatus() == status) {

                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOneOreMoreMatchPredicted() {
        for (Prediction p : mPredictions) {
            // At least one prediction needs both home and away to differ from -1.
            if (p.getUserPrediction() != null
                    && p.getUserPrediction().getHome() != -1
                    && p.getUserPrediction().getAway() != -1) {
                return true;
            }
        }
        return false;
    }

    public boolean isRoundSomewhatPredicted() {
        for (Prediction p : mPredictions) {
            // One filled side is enough here, so home 2 with away -1 counts, although
            // isOneOreMoreMatchPredicted would not count that prediction.
            if (p.getUserPrediction() != null
                    && (p.getUserPrediction().getHome() != -1 || p.getUserPrediction().getAway() != -1)) {
                return true;
            }
        }
        return false;
    }

    private Date calculateEarliestMatchStartTime() {
        long time = -1;
        Prediction soonest = null;
        for (Prediction p : mPredictions) {
            long pTime = p.getMatchStartTime().getTime();
            // -1 means not yet set, and the strict less-than keeps the first of equal start times.
            // An empty list leaves soonest null, so the method returns null.
            if (time == -1 || pTime < time) {
                time = pTime;
                soonest = p;
            }
        }
        Date date = soonest != null ? soonest.getMatchStartTime() : null;
        return date;
    }

    public enum ChallengeRoundStatus {
        UNASSIGNED,
        CLOSED,
        OPEN,
        ONGOING,
        FINISHED
    }
}
