/*
 * Sends a button press on a DownloadXperiaLoungeServicesDialog to its openPlayStore method; the
 * dialog does the store work, so this listener holds no other logic.
 */
package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class DownloadButtonListener implements DialogInterface.OnClickListener {
    final DownloadXperiaLoungeServicesDialog dialog;

    DownloadButtonListener(DownloadXperiaLoungeServicesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.openPlayStore();
    }
}
