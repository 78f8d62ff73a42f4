/* Stand-in for com.facebook.Session of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * A Facebook session. Opening it starts the stand-in {@link LoginActivity} for result, as the SDK
 * starts its login activity; its result, handed to {@link #onActivityResult}, opens the session for
 * the name typed there (with a token and the permissions asked for) or ends it in
 * CLOSED_LOGIN_FAILED. As in the SDK the token is cached in shared preferences, so a session built
 * later starts as CREATED_TOKEN_LOADED and opens without the login screen, until
 * closeAndClearTokenInformation. State changes reach the callbacks on the main looper.
 */
public class Session {

    /** The request code the SDK starts its login activity with. */
    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;
    private static final String CACHE = "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY";

    private static Session activeSession;

    private final String applicationId;
    private final SharedPreferences cache;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    private List<String> permissions = Collections.emptyList();
    private List<String> pendingPermissions;
    /** The logged-in user's name, which the "me" request answers. */
    String userName;

    /**
     * Like the SDK, takes the app id from the manifest meta-data com.facebook.sdk.ApplicationId.
     */
    public Session(Context context) {
        this(context, metadataApplicationId(context));
    }

    Session(Context context, String applicationId) {
        this.applicationId = applicationId;
        cache = context.getApplicationContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        if (cache.contains("token")) {
            userName = cache.getString("name", "");
            permissions = new ArrayList<String>(cache.getStringSet("permissions", Collections.<String>emptySet()));
            state = SessionState.CREATED_TOKEN_LOADED;
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * Opens a session from the cached token, as the active one; null when no token is cached.
     */
    public static Session openActiveSessionFromCache(Context context) {
        Session session = new Session(context);
        if (session.state != SessionState.CREATED_TOKEN_LOADED) {
            return null;
        }
        setActiveSession(session);
        session.openForRead(null);
        return session;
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
        return permissions;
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
     * A cached token opens the session at once; otherwise the login screen is started for result.
     */
    public final void openForRead(OpenRequest openRequest) {
        if (state == SessionState.CREATED_TOKEN_LOADED) {
            setState(SessionState.OPENED, null);
        } else if (state == SessionState.CREATED) {
            setState(SessionState.OPENING, null);
            authorize(openRequest.activity, openRequest.permissions);
        } else {
            throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
        }
    }

    /**
     * As in the SDK, new permissions can only be asked for on an open session; the login screen
     * asks again.
     */
    public final void requestNewReadPermissions(NewPermissionsRequest newPermissionsRequest) {
        if (!isOpened()) {
            throw new UnsupportedOperationException(
                    "Session: an attempt was made to request new permissions for a session that is not currently open.");
        }
        authorize(newPermissionsRequest.activity, newPermissionsRequest.permissions);
    }

    private void authorize(Activity activity, List<String> asked) {
        pendingPermissions = asked;
        activity.startActivityForResult(new Intent(activity, LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_NAME, userName), DEFAULT_AUTHORIZE_ACTIVITY_CODE);
    }

    /**
     * The login screen's result: a name opens the session (or, when open, adds the permissions);
     * Cancel or no name ends the login. Other request codes are not the session's.
     */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        if (pendingPermissions == null || requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
            return false;
        }
        List<String> asked = pendingPermissions;
        pendingPermissions = null;
        String name = data == null ? null : data.getStringExtra(LoginActivity.EXTRA_NAME);
        if (state == SessionState.OPENING && name != null && !name.trim().isEmpty()) {
            userName = name.trim();
            permissions = new ArrayList<String>(asked);
            cache.edit().putString("token", UUID.randomUUID().toString()).putString("name", userName)
                    .putStringSet("permissions", new HashSet<String>(permissions)).apply();
            setState(SessionState.OPENED, null);
        } else if (state == SessionState.OPENING) {
            setState(SessionState.CLOSED_LOGIN_FAILED, resultCode == Activity.RESULT_CANCELED
                    ? new FacebookOperationCanceledException("User canceled operation.")
                    : new FacebookException("Log in failed: no name"));
        } else if (state.isOpened() && resultCode == Activity.RESULT_OK) {
            List<String> granted = new ArrayList<String>(permissions);
            granted.removeAll(asked);
            granted.addAll(asked);
            permissions = granted;
            cache.edit().putStringSet("permissions", new HashSet<String>(permissions)).apply();
            setState(SessionState.OPENED_TOKEN_UPDATED, null);
        }
        return true;
    }

    public final void close() {
        if (state == SessionState.CREATED || state == SessionState.OPENING) {
            setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt aborted."));
        } else if (state.isOpened() || state == SessionState.CREATED_TOKEN_LOADED) {
            setState(SessionState.CLOSED, null);
        }
    }

    public final void closeAndClearTokenInformation() {
        cache.edit().clear().apply();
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
            return applicationId != null ? new Session(context, applicationId) : new Session(context);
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
