/*
 * Cancel-button handler: sets the answer back to -1, meaning none chosen, then calls the
 * listener's onCancel if one is attached.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class TriviaCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.selectedAnswer = -1;
        if (this.owner.listener != null) {
            this.owner.listener.onCancel();
        }
    }

    TriviaCancelClickListener(TriviaDialogFragment fragment) {
        this.owner = fragment;
    }

    final TriviaDialogFragment owner;
}
