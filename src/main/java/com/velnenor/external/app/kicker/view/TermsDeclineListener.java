package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Declining the terms on the match detail screen leaves it; the terms flag stays unset.
 */
public class TermsDeclineListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public TermsDeclineListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
