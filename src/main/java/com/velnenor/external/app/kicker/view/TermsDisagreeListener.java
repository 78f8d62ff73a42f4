package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Disagreeing with the terms leaves the screen; the terms flag stays unset.
 */
public class TermsDisagreeListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public TermsDisagreeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
