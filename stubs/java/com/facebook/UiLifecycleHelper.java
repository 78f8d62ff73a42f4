/* Stand-in for com.facebook.UiLifecycleHelper of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Ties the active {@link Session} to an activity's lifecycle: makes sure a session exists and keeps
 * the callback registered while the activity is resumed.
 */
public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(activity));
        }
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.addCallback(callback);
        }
    }

    /**
     * No dialog call is ever pending, so only the session sees the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * No native dialog can be presented, so there is never a call to track.
     */
    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.removeCallback(callback);
        }
    }

    public void onDestroy() {
    }
}
