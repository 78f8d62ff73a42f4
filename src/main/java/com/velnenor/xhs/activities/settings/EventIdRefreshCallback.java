/*
 * Completion callback for the event ID refresh started after a configuration update; onComplete
 * does nothing, so finishing the refresh triggers no further step.
 */
package com.velnenor.xhs.activities.settings;

import com.velnenor.xhs.experience.request.CompletionCallback;

final class EventIdRefreshCallback implements CompletionCallback {

    final SettingsSignOutCallback mThis;

    EventIdRefreshCallback(SettingsSignOutCallback owner) {
        mThis = owner;
    }

    @Override
    public final void onComplete() {
        // Do nothing
    }
}
