package com.velnenor.xhs.activities.newmodel;

import com.velnenor.xhs.notifications.ConnectivityListener;

/**
 * Rebuilds the options menu when the unread count changes, so the messages badge follows it.
 */
final class MessageCountListener implements ConnectivityListener {
    private final BaseActivityNewModel activity;

    MessageCountListener(BaseActivityNewModel activity) {
        this.activity = activity;
    }

    @Override
    public void onSeenChanged() {
        activity.invalidateOptionsMenu();
    }
}
