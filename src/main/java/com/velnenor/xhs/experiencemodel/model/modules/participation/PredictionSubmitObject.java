package com.velnenor.xhs.experiencemodel.model.modules.participation;

/**
 * Data object submitted when predicting event results.
 */
public class PredictionSubmitObject {

    private PredictionContentObject content;
    private String link;

    /**
     * Scores are stored as given; negative values are not rejected.
     */
    public PredictionSubmitObject(final int homeTeamScore, final int awayTeamScore,
            final String link) {
        // The scores sit in a nested content object next to the link.
        content = new PredictionContentObject(homeTeamScore, awayTeamScore);
        this.link = link;
    }

    /**
     * Contains the content object of the prediction object. This is the prediction for the score.
     */
    class PredictionContentObject {
        private int homeTeamScore;
        private int awayTeamScore;

        public PredictionContentObject(final int homeTeamScore, final int awayTeamScore) {
            this.homeTeamScore = homeTeamScore;
            this.awayTeamScore = awayTeamScore;
        }
    }
}
