/* Stand-in for com.facebook.Session of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Facebook session that can never be logged in: opening it ends in CLOSED_LOGIN_FAILED, no
 * session is restored from a cache, and no permission is ever granted. State changes reach the
 * callbacks on the main looper, as in the SDK.
 */
public class Session {

    private static Session activeSession;

    private final String applicationId;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    /**
     * Like the SDK, takes the app id from the manifest meta-data com.facebook.sdk.ApplicationId.
     */
    public Session(Context context) {
        this(metadataApplicationId(context));
    }

    Session(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * No token is ever cached, so nothing is opened and null is returned.
     */
    public static Session openActiveSessionFromCache(Context context) {
        return null;
    }

    public final String getApplicationId() {
        return applicationId;
    }

    public final SessionState getState() {
        return state;
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final List<String> getPermissions() {
        return Collections.emptyList();
    }

    public final void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * There is no Facebook login to start, so the attempt fails at once.
     */
    public final void openForRead(OpenRequest openRequest) {
        if (state == SessionState.CREATED) {
            setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Not logged in to Facebook"));
        }
    }

    /**
     * No login activity is ever started, so no result belongs to this session.
     */
    /**
     * As in the SDK, new permissions can only be asked for on an open session, which the stand-in
     * never has.
     */
    public final void requestNewReadPermissions(NewPermissionsRequest newPermissionsRequest) {
        if (!isOpened()) {
            throw new UnsupportedOperationException(
                    "Session: an attempt was made to request new permissions for a session that is not currently open.");
        }
    }

    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public final void close() {
        if (state == SessionState.CREATED || state == SessionState.OPENING) {
            setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt aborted."));
        } else if (state.isOpened()) {
            setState(SessionState.CLOSED, null);
        }
    }

    public final void closeAndClearTokenInformation() {
        close();
    }

    private void setState(final SessionState newState, final Exception exception) {
        state = newState;
        final List<StatusCallback> targets = new ArrayList<StatusCallback>(callbacks);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : targets) {
                    callback.call(Session.this, newState, exception);
                }
            }
        });
    }

    private static String metadataApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("com.facebook.sdk.ApplicationId") != null) {
                return String.valueOf(info.metaData.get("com.facebook.sdk.ApplicationId"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the empty id
        }
        return "";
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        private final Context context;
        private String applicationId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return applicationId != null ? new Session(applicationId) : new Session(context);
        }
    }

    public static final class NewPermissionsRequest {
        private final Activity activity;
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }
    }

    public static final class OpenRequest {
        private final Activity activity;
        private List<String> permissions = Collections.emptyList();
        private SessionLoginBehavior loginBehavior = SessionLoginBehavior.SSO_WITH_FALLBACK;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            this.loginBehavior = loginBehavior;
            return this;
        }
    }
}
