package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * "Keep browsing" closes the NFC dialog; the dialog's onDismiss tells its listener.
 */
final class NfcKeepBrowsingListener implements DialogInterface.OnClickListener {
    final NFCDialog dialog;

    NfcKeepBrowsingListener(NFCDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
