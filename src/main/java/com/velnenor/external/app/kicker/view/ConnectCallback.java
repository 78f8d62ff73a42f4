package com.velnenor.external.app.kicker.view;

import com.facebook.Session;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.util.ServiceConnector;

/**
 * Told when the kicker screen is connected to the account services: a logged-in user goes on to
 * the Facebook session, whose states reach the screen's callback.
 */
public class ConnectCallback implements ServiceConnector.ConnectCallback {

    private final KickerBaseActivity activity;
    private final Session.StatusCallback callback;

    public ConnectCallback(KickerBaseActivity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConnected() {
        if (AccountManager.isLoggedIn() && !activity.isFinishing()) {
            activity.openSession(callback);
        }
    }
}
