/*
 * Handles keys for the trivia dialog: back tells the listener, if one is attached, that the dialog
 * was dismissed, then closes the fragment.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TriviaKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, so the dialog's default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.owner.listener != null) {
                this.owner.listener.onDismissed();
            }
            // Closes without going through the cancel handler, so selectedAnswer is left as it
            // was.
            this.owner.dismiss();
        }
        return true;
    }

    TriviaKeyListener(TriviaDialogFragment fragment) {
        this.owner = fragment;
    }

    final TriviaDialogFragment owner;
}
