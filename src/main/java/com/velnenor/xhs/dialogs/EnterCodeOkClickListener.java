package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * OK before the dialog is shown; ShowListener then replaces it so the dialog stays open while a
 * lookup runs.
 */
final class EnterCodeOkClickListener implements DialogInterface.OnClickListener {
    final EnterCodeDialog dialog;

    EnterCodeOkClickListener(EnterCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        EnterCodeDialog.submitCode(dialog);
    }
}
