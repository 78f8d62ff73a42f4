package com.velnenor.external.app.kicker.view;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Answer of the group screen's Facebook "me" request: keeps the user's Facebook id, which marks
 * the user's own memberships and is sent as admin of a new group.
 */
public class ModelResetListener implements Request.GraphUserCallback {

    private final GroupActivity activity;
    private final Session session;

    public ModelResetListener(GroupActivity activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (session == Session.getActiveSession() && user != null && response.getError() == null) {
            activity.userId = user.getId();
        }
    }
}
