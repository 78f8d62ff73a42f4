package com.velnenor.xhs.dialogs.challenge;

/**
 * Told by a {@link MatchPredictionDialog} what became of its predictions.
 */
public interface MatchPredictionDialogListener {

    /** The matchday no longer takes predictions. */
    void onPredictionsLocked();

    void onPredictionsSubmitted();

    void onDismissed();
}
