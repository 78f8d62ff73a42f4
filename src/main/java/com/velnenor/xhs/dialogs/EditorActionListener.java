/*
 * Lets the keyboard's Done action submit the typed code through EnterCodeDialog.submitCode, the
 * same path the OK button uses.
 */
package com.velnenor.xhs.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard Done action submits the entry like the OK button.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final EnterCodeDialog dialog;

    EditorActionListener(EnterCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            EnterCodeDialog.submitCode(dialog);
            // True consumes Done; any other action returns false, so its default handling still
            // runs.
            return true;
        }
        return false;
    }
}
