/*
 * Cancel handler for the group notifications dialog: onClick works only on the DialogInterface it
 * is passed and dismisses it, whichever button index arrives.
 */
package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

/**
 * Cancel of the group notifications dialog closes it.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {

    private final ReadNotificationsDialog host;

    public NegativeClickListener(ReadNotificationsDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
