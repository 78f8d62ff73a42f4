package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

/**
 * Closes the "select a group" hint shown when no group was chosen.
 */
public class NoGroupDialogListener implements DialogInterface.OnClickListener {

    private final InviteFriendsActivity host;

    public NoGroupDialogListener(InviteFriendsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
