package com.velnenor.xhs.dialogs.challenge;

/**
 * Told by a {@link ChallengeRoundPredictionDialog} what became of its predictions.
 */
public interface PredictionDialogListener {

    /** The round no longer takes predictions. */
    void onPredictionsLocked();

    void onPredictionsSubmitted();

    /**
     * @param predictionsSent true when the last edit was sent with every prediction that could be
     *                        sent
     */
    void onDialogDismissed(boolean predictionsSent);
}
