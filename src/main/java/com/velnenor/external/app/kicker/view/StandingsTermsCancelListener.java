/*
 * Closes the given activity when the dialog it listens to is cancelled, for example by the back
 * key; no terms flag is written on this path.
 */
package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the standings terms dialog leaves the screen.
 */
public class StandingsTermsCancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    public StandingsTermsCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
