/*
 * Handles the Cancel button of the MCC dialog by cancelling the dialog; the stored MCC and its
 * summary stay as they were.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;

/**
 * Cancel of the MCC dialog: nothing changes.
 */
final class MccCancelListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    MccCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel() also runs the dialog's cancel listener, if one is set, before dismissing it.
        dialog.cancel();
    }
}
