package com.velnenor.xhs.activities;

import android.content.DialogInterface;

/**
 * OK on the "video not available" alert: the player has nothing to show, so it is closed.
 */
final class VevoErrorOkListener implements DialogInterface.OnClickListener {

    private final VevoVideoActivity$AndroidCallback callback;

    VevoErrorOkListener(VevoVideoActivity$AndroidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
