package com.velnenor.xhs.activities.newmodel.detail.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Enable" on the NFC alert: opens the NFC settings (the wireless settings where a device has no
 * NFC screen); the dismissal then closes the detail screen.
 */
public final class NfcEnableListener implements DialogInterface.OnClickListener {
    private final DetailDialogHelper helper;
    private final Activity activity;

    public NfcEnableListener(DetailDialogHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
        dialog.dismiss();
    }
}
