package com.velnenor.xhs.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The OK button exists only once shown. A View listener set here replaces AlertDialog's own, so a
 * click submits without closing the dialog.
 */
final class ShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    final EnterCodeDialog dialog;

    ShowListener(EnterCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        EnterCodeDialog.submitCode(dialog);
    }
}
