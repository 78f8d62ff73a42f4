package com.velnenor.xhs.activities;

import android.content.DialogInterface;

import com.velnenor.xhs.telephony.DeviceIdentity;

/**
 * Reset of the MNC dialog: the network's own MNC is read again.
 */
final class MncResetListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    MncResetListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeviceIdentity.setNetworkMnc(activity.getApplicationContext(), null);
        activity.updateMncSummary();
    }
}
