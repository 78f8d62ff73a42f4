package com.velnenor.external.app.kicker.view;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session callback of the prediction dialog's UiLifecycleHelper. Sharing itself is started by the
 * activity's own callback, so this one only logs the state changes.
 */
public class FacebookSessionCallback implements Session.StatusCallback {

    private final ResultDialogActivity activity;

    public FacebookSessionCallback(ResultDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        Log.d(ResultDialogActivity.class.getSimpleName(), "Facebook session " + state
                + (exception != null ? ": " + exception.getMessage() : ""));
    }
}
