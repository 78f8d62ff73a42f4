/*
 * Handles the Cancel button of the model dialog by cancelling the dialog; the device model in the
 * app settings stays as it was.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;

/**
 * Cancel of the model dialog: nothing changes.
 */
final class ModelCancelListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    ModelCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel() also runs the dialog's cancel listener, if one is set, before dismissing it.
        dialog.cancel();
    }
}
