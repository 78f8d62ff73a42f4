package com.velnenor.xhs.activities;

import android.widget.CompoundButton;

import com.velnenor.xhs.installation.AppSettings;
import com.velnenor.xhs.model.state.SessionFlags;
import com.velnenor.xhs.settings.SettingsManager;

/**
 * CheckedChangeListener for the notification toggle of the older settings screen.
 */
final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    NotificationToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Showing the stored state on resume changes nothing, so only a new state is stored.
        AppSettings settings = SettingsManager.getInstance().appSettings;
        if (settings.notificationsEnabled != isChecked) {
            settings.notificationsEnabled = isChecked;
            settings.persist();
            SessionFlags.markNotificationChanged();
        }
    }
}
