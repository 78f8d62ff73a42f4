package com.velnenor.xhs.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

final class EnterCodeShowListener implements DialogInterface.OnShowListener
{
    final EnterCodeDialog dialog;

    EnterCodeShowListener(EnterCodeDialog enterCodeDialog)
    {
        dialog = enterCodeDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        // The button only exists once the dialog is shown. A View listener set here replaces
        // AlertDialog's own, so clicks no longer close the dialog by themselves.
        Button button = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new EnterCodeSubmitListener(this));
    }
}
