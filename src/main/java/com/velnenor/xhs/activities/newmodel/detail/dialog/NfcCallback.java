package com.velnenor.xhs.activities.newmodel.detail.dialog;

import android.app.Activity;

import com.velnenor.xhs.dialogs.NfcDismissListener;

/**
 * The NFC scan dialog closed without a scan: the screen closes (a scan reopens it verified).
 */
public final class NfcCallback implements NfcDismissListener {
    private final DetailDialogHelper helper;
    private final Activity activity;

    public NfcCallback(DetailDialogHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        helper.dialog = null;
        activity.finish();
    }
}
