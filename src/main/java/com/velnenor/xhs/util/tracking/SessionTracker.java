package com.velnenor.xhs.util.tracking;

import android.content.Context;

import com.velnenor.xhs.application.SessionInfoHolder;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

import java.util.UUID;

/**
 * Opens the app session for the new-model screens, sharing SessionInfoHolder with the other
 * screens, so one session is logged however the user moves between them.
 */
public final class SessionTracker {
    private static SessionTracker instance;

    private SessionTracker() {
    }

    public static synchronized SessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    /**
     * Logs xl::session::opened unless a session is open already.
     */
    public void startSession() {
        SessionInfoHolder sessionInfo = SessionInfoHolder.getInstance();
        if (sessionInfo.sessionId == null) {
            sessionInfo.startTime = System.currentTimeMillis();
            sessionInfo.sessionId = UUID.randomUUID().toString();
            InternalLogger.send("xl::session::opened", new LogData.Builder().build());
        }
    }

    /**
     * A screen that is shown again keeps, or opens, the session.
     */
    public static void track(Context context) {
        getInstance(context).startSession();
    }
}
