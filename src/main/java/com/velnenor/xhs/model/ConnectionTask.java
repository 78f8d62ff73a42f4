package com.velnenor.xhs.model;

import android.app.Activity;

/**
 * The work a screen wants done once it is connected to the account services: its callback is
 * told on the screen's UI thread whether a user is logged in.
 */
public class ConnectionTask {

    /**
     * Told with the login state once the connection is made.
     */
    public interface Callback {
        void onConnected(boolean loggedIn);
    }

    private final Activity activity;
    private final Callback callback;

    public ConnectionTask(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onConnected(AccountManager.isLoggedIn());
            }
        });
    }
}
