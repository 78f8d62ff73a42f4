/*
 * Handles the OK button of the MNC dialog: the text in the dialog's field is stored as the network
 * MNC through DeviceIdentity. The settings activity then redraws its MNC summary.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velnenor.xhs.telephony.DeviceIdentity;

/**
 * OK of the MNC dialog: the typed MNC becomes the network MNC.
 */
final class MncOkListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    final EditText input;

    MncOkListener(SettingsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is passed exactly as typed, so an empty field gives an empty string.
        DeviceIdentity.setNetworkMnc(activity.getApplicationContext(), input.getText().toString());
        activity.updateMncSummary();
    }
}
