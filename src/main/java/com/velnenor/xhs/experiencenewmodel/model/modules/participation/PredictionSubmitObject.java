/*
 * Bundles a predicted home and away score with a link, keeping the scores in a nested content
 * object.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

public class PredictionSubmitObject {

    private PredictionContentObject content;

    private String link;

    public PredictionSubmitObject(int homeTeamScore, int awayTeamScore, String link) {
        this.content = new PredictionContentObject(homeTeamScore, awayTeamScore);
        this.link = link;
    }

    /**
     * Non-static inner class, so each instance also keeps a reference to its enclosing
     * PredictionSubmitObject.
     */
    class PredictionContentObject {
        private int homeTeamScore;
        private int awayTeamScore;

        public PredictionContentObject(int homeTeamScore, int awayTeamScore) {
            this.homeTeamScore = homeTeamScore;
            this.awayTeamScore = awayTeamScore;
        }
    }
}
