/*
 * Keeps the beacon toggle, the stored app setting and beacon tracking in step. Each change writes
 * the new state into the shared AppSettings and persists it, then starts or stops tracking through
 * the BeaconHandler singleton. Last, it records an analytics event whose label tells which way the
 * toggle went.
 */
package com.velnenor.xhs.activities.settings;

import android.widget.CompoundButton;

import com.velnenor.xhs.experiencemodel.model.beacon.BeaconHandler;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.installation.AppSettings;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

/**
 * CheckedChangeListener for the Beacon toggle.
 */
final class BeaconCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    BeaconCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings settings = SettingsManager.getInstance().appSettings;
        settings.beaconTrackingEnabled = isChecked;
        // Persisted before tracking changes, so the stored flag already matches when tracking
        // starts or stops.
        settings.persist();

        if (isChecked) {
            BeaconHandler.getInstance(activity).startBeaconTracking();
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "ibeacons_button", "ibeacons_enabled", 0L);
        } else {
            BeaconHandler.getInstance(activity).stopBeaconTracking();
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "ibeacons_button", "ibeacons_disabled", 0L);
        }
    }
}
