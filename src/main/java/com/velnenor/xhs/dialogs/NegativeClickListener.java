package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * Cancel is tracked as a failure like a back-key cancel; the button then closes the dialog.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    final EnterCodeDialog dialog;

    NegativeClickListener(EnterCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        EnterCodeDialog.reportFailure(dialog, "canceled_enter_code_dialog");
        EnterCodeDialog.markCancelled(dialog);
    }
}
