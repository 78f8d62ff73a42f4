/*
 * Handles the Reset button of the model dialog: Build.MODEL, the device's real model, goes back
 * into the shared app settings, and the activity redraws its model summary.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;
import android.os.Build;

import com.velnenor.xhs.settings.SettingsManager;

/**
 * Reset of the model dialog: the device's own model again.
 */
final class ModelResetListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    ModelResetListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This overwrites any model typed earlier in the settings object that SettingsManager
        // holds.
        SettingsManager.getInstance().appSettings.deviceModel = Build.MODEL;
        activity.updateModelSummary();
    }
}
