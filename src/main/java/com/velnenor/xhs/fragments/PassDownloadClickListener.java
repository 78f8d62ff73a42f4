package com.velnenor.xhs.fragments;

import android.view.View;

/**
 * The download view inside the content opens the store; an AlertDialog does not dismiss itself for
 * content views, so it is dismissed here.
 */
final class PassDownloadClickListener implements View.OnClickListener {
    final DownloadXperiaLoungeServicesDialog dialog;

    PassDownloadClickListener(DownloadXperiaLoungeServicesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openPlayStore();
        dialog.dismiss();
    }
}
