package com.velnenor.external.app.kicker.view;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.model.ConnectionTask;

/**
 * Told the login state once the kicker screen is connected. Without a logged-in user the screen
 * waits in its loading dialog, whose sign-in button starts the login.
 */
public class ServiceCallback implements ConnectionTask.Callback {

    private final KickerBaseActivity activity;

    public ServiceCallback(KickerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(boolean loggedIn) {
        if (!loggedIn) {
            activity.showLoadingDialog(activity.getString(R.string.sign_in_needed_message_generic));
        }
    }
}
