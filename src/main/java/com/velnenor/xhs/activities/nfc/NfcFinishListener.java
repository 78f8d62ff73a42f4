package com.velnenor.xhs.activities.nfc;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the NFC-gated screen once the user has read the scan prompt.
 */
final class NfcFinishListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    NfcFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
