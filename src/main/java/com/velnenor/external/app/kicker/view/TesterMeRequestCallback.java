/*
 * Sets the tester screen's title to the Facebook user's name once the me request completes.
 */
package com.velnenor.external.app.kicker.view;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Answer of the tester screen's Facebook "me" request: the user's name becomes the screen title.
 */
public class TesterMeRequestCallback implements Request.GraphUserCallback {

    private final TesterSettingsActivity activity;
    private final Session session;

    public TesterMeRequestCallback(TesterSettingsActivity activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        // The title changes only if the session that made the request is still the active one and
        // the answer carries a user and no error; answers for a closed or replaced session are
        // ignored.
        if (session == Session.getActiveSession() && user != null && response.getError() == null) {
            activity.setScreenTitle(user.getName());
        }
    }
}
