package com.velnenor.xhs.activities;

import android.content.DialogInterface;

import com.velnenor.xhs.telephony.DeviceIdentity;

/**
 * Reset of the MCC dialog: the network's own MCC is read again.
 */
final class MccResetListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    MccResetListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeviceIdentity.setNetworkMcc(activity.getApplicationContext(), null);
        activity.updateMccSummary();
    }
}
