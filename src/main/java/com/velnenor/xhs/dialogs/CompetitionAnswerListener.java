package com.velnenor.xhs.dialogs;

/**
 * Receives the choice submitted in a {@link CompetitionDialogFragment}.
 */
public interface CompetitionAnswerListener {
    /**
     * Receives the 1-based choice, from 1 to 3.
     */
    void onAnswerSelected(int answer);
}
