/*
 * Receives trivia outcomes: cancel, the submitted answer number, or dismissal by the back key.
 */
package com.velnenor.xhs.dialog;

public interface TriviaListener {
    void onCancel();

    void onAnswerSubmitted(int i);

    void onDismissed();
}
