package com.velnenor.xhs.fragments;

/**
 * Receives the choice submitted in a {@link CompetitionDialogFragment}.
 */
public interface AnswerSelectionListener {
    /**
     * Receives the 1-based choice, from 1 to 3.
     */
    void onAnswerSelected(int selection);
}
