/*
 * Finishes the given activity when notified that a dialog was dismissed. ErrorDialogs uses it so
 * that closing an error alert also closes its screen.
 */
package com.velnenor.xhs.dialog2;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityOnDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Held for the listener's whole life, so the activity stays referenced until the listener
     * itself is dropped.
     */
    final Activity activity;


    FinishActivityOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
