package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the terms dialog leaves the screen; without accepted terms it cannot be used.
 */
public class TermsCancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    public TermsCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
