/*
 * Submit handler: passes the current answer, 1 to 3 because submit stays disabled while it is -1,
 * to the listener if one is attached.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class TriviaSubmitClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (this.owner.listener != null) {
            this.owner.listener.onAnswerSubmitted(this.owner.selectedAnswer);
        }
    }

    TriviaSubmitClickListener(TriviaDialogFragment fragment) {
        this.owner = fragment;
    }

    final TriviaDialogFragment owner;
}
