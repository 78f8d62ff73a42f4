/*
 * Runs when the progress dialog is cancelled, for example by the back key, but not when it is
 * dismissed in code, and then finishes the activity it was built with.
 */
package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the "grabbing data" progress dialog leaves the screen.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    public ProgressCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
