/*
 * Stores the notification toggle's state in the shared AppSettings, persists it, and sends an
 * analytics event labelled enabled or disabled. Unlike the beacon toggle, it starts or stops
 * nothing itself, so any effect on notifications comes from code that reads the stored flag.
 */
package com.velnenor.xhs.activities.settings;

import android.widget.CompoundButton;

import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.installation.AppSettings;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

/**
 * CheckedChangeListener for the notification toggle.
 */
final class NotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    NotificationCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings settings = SettingsManager.getInstance().appSettings;
        settings.notificationsEnabled = isChecked;
        // Persisted at once, so the choice is stored even if the activity closes right after.
        settings.persist();

        if (isChecked) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "notification_button", "notification_enabled", 0L);
        } else {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "notification_button", "notification_disabled", 0L);
        }
    }
}
