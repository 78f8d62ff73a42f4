package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The cancel button of the "grabbing data" progress dialog closes it and leaves the screen.
 */
public class ProgressButtonListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public ProgressButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
