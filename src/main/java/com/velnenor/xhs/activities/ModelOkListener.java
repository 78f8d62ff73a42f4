package com.velnenor.xhs.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velnenor.xhs.settings.SettingsManager;

/**
 * OK of the model dialog: the typed model is the device model the requests carry.
 */
final class ModelOkListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    final EditText input;

    ModelOkListener(SettingsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsManager.getInstance().appSettings.deviceModel = input.getText().toString();
        activity.updateModelSummary();
    }
}
