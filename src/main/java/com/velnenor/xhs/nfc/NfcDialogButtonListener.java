package com.velnenor.xhs.nfc;

import android.content.DialogInterface;

/**
 * The keep-browsing button: closes the NFC dialog without a scan.
 */
final class NfcDialogButtonListener implements DialogInterface.OnClickListener {

    private final NFCDialog dialog;

    NfcDialogButtonListener(NFCDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
