/*
 * Handles the OK button of the MCC dialog: the text in the dialog's field is stored as the network
 * MCC through DeviceIdentity. The settings activity then redraws its MCC summary.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velnenor.xhs.telephony.DeviceIdentity;

/**
 * OK of the MCC dialog: the typed MCC becomes the network MCC.
 */
final class MccOkListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    final EditText input;

    MccOkListener(SettingsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is passed exactly as typed, so an empty field gives an empty string.
        DeviceIdentity.setNetworkMcc(activity.getApplicationContext(), input.getText().toString());
        activity.updateMccSummary();
    }
}
