package com.velnenor.xhs.activities.container;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Facebook session changes of the container; the children are shown again with the new state.
 */
final class FacebookSessionCallback implements Session.StatusCallback {

    private final ContainerExperienceActivity activity;

    FacebookSessionCallback(ContainerExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        activity.refreshUi();
    }
}
