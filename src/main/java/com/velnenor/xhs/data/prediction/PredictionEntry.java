package com.velnenor.xhs.data.prediction;

import com.velnenor.xhs.experiencenewmodel.model.modules.UserPrediction;

/**
 * The user's scores for one match as edited in a prediction dialog. -1 means the score is not
 * predicted.
 */
public class PredictionEntry {

    public int homeScore = -1;
    public int awayScore = -1;
    /** Server time of the last stored submit, or -1. */
    public long timestamp = UserPrediction.NO_TIMESTAMP;
    /** The submit link of the match's user prediction. */
    public String link;
    /** Set when only one of the two scores is predicted. */
    public boolean hasError;

    /**
     * Without a user prediction both scores stay unpredicted.
     */
    public static PredictionEntry fromUserPrediction(UserPrediction userPrediction) {
        PredictionEntry entry = new PredictionEntry();
        if (userPrediction != null) {
            entry.homeScore = userPrediction.getHome();
            entry.awayScore = userPrediction.getAway();
            entry.timestamp = userPrediction.getTimestamp();
            entry.link = userPrediction.getSubmitLink();
        }
        return entry;
    }
}
