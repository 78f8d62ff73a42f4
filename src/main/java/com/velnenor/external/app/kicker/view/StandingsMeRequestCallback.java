package com.velnenor.external.app.kicker.view;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Answer of the standings screen's Facebook "me" request: keeps the user's Facebook id and name
 * and goes on with the server login, or leaves the screen when the user is not known.
 */
public class StandingsMeRequestCallback implements Request.GraphUserCallback {

    private final StandingsActivity activity;
    private final Session session;

    public StandingsMeRequestCallback(StandingsActivity activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (session != Session.getActiveSession()) {
            return;
        }
        if (user != null && response.getError() == null) {
            activity.facebookId = user.getId();
            activity.setScreenTitle(user.getName());
            activity.onLoginSucceeded();
        } else {
            activity.finish();
        }
    }
}
