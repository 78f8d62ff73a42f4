package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

/**
 * OK of the group notifications dialog: the notifications were read, so it closes.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {

    private final ReadNotificationsDialog host;

    public PositiveClickListener(ReadNotificationsDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
