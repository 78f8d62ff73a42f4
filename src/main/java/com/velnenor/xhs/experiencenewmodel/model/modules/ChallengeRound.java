/*
 * Wraps one StagedEvent as a round of predictions and is built only through the static factory.
 * The constructor reads the event's direct children for predictions, a user score and a
 * leaderboard, then derives a round status and the earliest match start from the predictions.
 * Those two derivations read mPredictions, so they must run after collectPredictions. The public
 * checks report how far the user has filled in the round's predictions.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import com.velnenor.xhs.experiencenewmodel.model.modules.participation.StagedEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChallengeRound {
    private List<Prediction> mPredictions;
    private UserScore mUserScore;
    private Leaderboard mLeaderBoard;
    private ChallengeRoundStatus mStatus;
    private Date mEarliestMatchStartTime;

    private ChallengeRound(StagedEvent stagedEvent) {
        mPredictions = collectPredictions(stagedEvent);
        // Only the first UserScore and Leaderboard child are kept; either is null when the event
        // has none.
        mUserScore = findUserScore(stagedEvent);
        mLeaderBoard = findLeaderBoard(stagedEvent);
        mStatus = getRoundStatus();
        mEarliestMatchStartTime = calculateEarliestMatchStartTime();
    }

    public static ChallengeRound createGameRoundFromStagedEvent(StagedEvent stagedEvent) {
        return new ChallengeRound(stagedEvent);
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

    private List<Prediction> collectPredictions(StagedEvent stagedEvent) {
        List<Prediction> predictions = new ArrayList<>();
        for (Modules stagedEventModules : stagedEvent.getModulesList()) {
            if (stagedEventModules instanceof Prediction) {
                predictions.add((Prediction) stagedEventModules);
            }
        }
        return predictions;
    }

    private UserScore findUserScore(StagedEvent stagedEvent) {
        for (Modules stagedEventModules : stagedEvent.getModulesList()) {
            if (stagedEventModules instanceof UserScore) {
                return (UserScore) stagedEventModules;
            }
        }
        return null;
    }

    private Leaderboard findLeaderBoard(StagedEvent stagedEvent) {
        for (Modules stagedEventModules : stagedEvent.getModulesList()) {
            if (stagedEventModules instanceof Leaderboard) {
                return (Leaderboard) stagedEventModules;
            }
        }
        return null;
    }

    public ChallengeRoundStatus getStatus() { return mStatus; }

    /**
     * Precedence is INVALID over OPEN over everything else, and among the rest the last
     * prediction's status wins; an empty round stays CLOSED. Example: [FINISHED, OPEN, CLOSED]
     * goes FINISHED, then OPEN, then stays OPEN, while [ONGOING, FINISHED] ends as FINISHED.
     */
    private ChallengeRoundStatus getRoundStatus() {
        ChallengeRoundStatus status = ChallengeRoundStatus.CLOSED;
        for (Prediction prediction : mPredictions) {
            if (prediction.getStatus() == ChallengeRoundStatus.INVALID) {
                status = ChallengeRoundStatus.INVALID;
            } else if (prediction.getStatus() == ChallengeRoundStatus.OPEN && status != ChallengeRoundStatus.INVALID) {
                status = ChallengeRoundStatus.OPEN;
            } else {
                status = status != ChallengeRoundStatus.INVALID && status != ChallengeRoundStatus.OPEN ? prediction.getStatus() : status;
            }
        }
        return status;
    }

    /**
     * True as soon as any prediction matches any of the given statuses; calling it with no
     * statuses, or on a round with no predictions, returns false.
     */
    public boolean containsPredictionWithStatus(ChallengeRoundStatus... status) {
        for (Prediction prediction : mPredictions) {
            for (ChallengeRoundStatus stat : status) {
                if (prediction.getStatus() == stat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A score of -1 means that side is unset, so a match counts only when both home and away are
     * filled in.
     */
    public boolean isOneOreMoreMatchPredicted() {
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
     * Looser than isOneOreMoreMatchPredicted: home 2 with away -1 makes this true while the
     * stricter check stays false.
     */
    public boolean isRoundSomewhatPredicted() {
        for (Prediction prediction : mPredictions) {
            if (prediction.getUserPrediction() != null) {
                if (prediction.getUserPrediction().getHome() != -1 || prediction.getUserPrediction().getAway() != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * -1 marks that no start time has been seen yet. Ties keep the earlier prediction in the list,
     * an empty round returns null, and each prediction needs a non-null start time because getTime
     * is called on it directly.
     */
    private Date calculateEarliestMatchStartTime() {
        Prediction earliestPrediction = null;
        long earliestStartTime = -1;
        for (Prediction prediction : mPredictions) {
            long startTime = prediction.getMatchStartTime().getTime();
            if (earliestStartTime == -1 || startTime < earliestStartTime) {
                earliestPrediction = prediction;
                earliestStartTime = startTime;
            }
        }
        return earliestPrediction != null ? earliestPrediction.getMatchStartTime() : null;
    }

    public enum ChallengeRoundStatus {
        CLOSED,
        OPEN,
        ONGOING,
        FINISHED,
        UNASSIGNED,
        INVALID
    }
}
