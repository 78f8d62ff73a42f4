/*
 * Dismiss handler for network-error dialogs; it takes no action when the dialog closes.
 */
package com.velnenor.xhs.activities.main;

import android.content.DialogInterface;

final class NoOpDismissListener implements DialogInterface.OnDismissListener {

    final ExperiencesLoadCallback callback;

    NoOpDismissListener(ExperiencesLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // do nothing
    }
}
