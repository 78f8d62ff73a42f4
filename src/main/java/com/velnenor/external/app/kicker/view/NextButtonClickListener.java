package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

/**
 * Closes the "select friends" hint shown when Next is tapped with nobody selected.
 */
public class NextButtonClickListener implements DialogInterface.OnClickListener {

    private final InviteFriendsActivity host;

    public NextButtonClickListener(InviteFriendsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
