/*
 * Handles the result of a client configuration update for the SettingsActivity. On success, it
 * resets the notification status, cancels scheduled notifications and clears stored ones,
 * refreshes the cached event ID only while logged in, and then calls the DoneCallback it was
 * given. A failure shows a service error message and an error shows a no-network dialog; neither
 * calls the DoneCallback.
 */
package com.velnenor.xhs.activities.settings;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.api.ClientConfigListener;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experiencemodel.model.NotificationStatus;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.notification.NotificationScheduler;

final class SettingsSignOutCallback implements ClientConfigListener {

    final SettingsActivity activity;
    final DoneCallback callback;

    SettingsSignOutCallback(SettingsActivity activity, DoneCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConfigUpdated() {
        String tag = SettingsActivity.TAG;

        NotificationStatus.getInstance().reset(SonyXperiaCefApplication.getAppContext());
        NotificationScheduler.cancelNotifications();
        NotificationScheduler.clearStoredNotifications();

        if (SettingsManager.getInstance().isLoggedIn()) {
            EventIdCache.getInstance()
                    .refresh(SonyXperiaCefApplication.getAppContext(),
                            new EventIdRefreshCallback(this));
        }
        // Called right after the refresh is requested rather than when it completes, since the
        // refresh callback does nothing.
        callback.onDone();
    }

    @Override
    public final void onFailure(int code, String message) {
        activity.showMessage(activity.getString(R.string.service_error),
                activity.getString(R.string.unable_to_contact_service));
    }

    @Override
    public final void onError(ErrorDialogType type) {
        String tag = SettingsActivity.TAG;

        // The reported type is ignored; this always shows the no-network error.
        ErrorDialogs.showError(activity, ErrorDialogType.NO_NETWORK);
    }
}
