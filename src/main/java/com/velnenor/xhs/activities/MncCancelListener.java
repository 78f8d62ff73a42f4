/*
 * Handles the Cancel button of the MNC dialog by cancelling the dialog; the stored MNC and its
 * summary stay as they were.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;

/**
 * Cancel of the MNC dialog: nothing changes.
 */
final class MncCancelListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    MncCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel() also runs the dialog's cancel listener, if one is set, before dismissing it.
        dialog.cancel();
    }
}
