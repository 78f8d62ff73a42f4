/*
 * Plain data holder for a prediction save call. Gson turns it into JSON and uses the field names
 * as the JSON keys. Scores and ids are kept as strings exactly as they were passed.
 */
package com.velnenor.external.app.kicker.view;

/**
 * Body of /protected/prediction/save, sent as JSON: the user's bet on one match.
 */
public class PredictionSaveRequest {

    /**
     * Renaming any of these fields changes the JSON key sent to the server.
     */
    String betAwayTeamScore;
    String betHomeTeamScore;
    String userId;
    String matchNumber;

    public PredictionSaveRequest(ResultDialogActivity activity, String betAwayTeamScore, String betHomeTeamScore,
            String userId, String matchNumber) {
        this.betAwayTeamScore = betAwayTeamScore;
        this.betHomeTeamScore = betHomeTeamScore;
        this.userId = userId;
        this.matchNumber = matchNumber;
    }

    @Override
    public String toString() {
        // Debug text only, in home-away order, for example "PredictionSaveRequest{match=12,
        // user=u1, bet=2-1}".
        return "PredictionSaveRequest{match=" + matchNumber + ", user=" + userId + ", bet="
                + betHomeTeamScore + "-" + betAwayTeamScore + "}";
    }
}
