/*
 * Dismiss handler attached to the no-service error dialog; it only calls dismiss on the dialog
 * that closed.
 */
package com.velnenor.xhs.activities.main;

import android.content.DialogInterface;

final class RetryDismissListener implements DialogInterface.OnDismissListener {

    final ExperiencesLoadCallback callback;

    RetryDismissListener(ExperiencesLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
