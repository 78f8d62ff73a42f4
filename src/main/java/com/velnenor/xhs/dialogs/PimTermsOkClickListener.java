package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * Closes the terms text and returns to the welcome dialog, which waits for the user's choice.
 */
final class PimTermsOkClickListener implements DialogInterface.OnClickListener {
    final WelcomeScreenDialog owner;

    PimTermsOkClickListener(WelcomeScreenDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
