package com.velnenor.xhs.application;

import android.os.Handler;

import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

/**
 * Holds the UI session: opened by the first tracked activity that starts, closed when the app
 * leaves the foreground. The id is sent with requests and log events.
 */
public final class SessionInfoHolder {

    private static SessionInfoHolder instance;

    /**
     * Null while no session is open.
     */
    public String sessionId;
    public long startTime;
    public Handler handler;

    /**
     * Posted when an activity stops; ends the session unless the app came back to the foreground
     * in the meantime.
     */
    public final Runnable sessionEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (sessionId != null && !AppFlags.isInForeground()) {
                long duration = (System.currentTimeMillis() - startTime) / 1000;
                InternalLogger.send("xl::session::closed", new LogData.Builder()
                        .with("duration_in_seconds", String.valueOf(duration))
                        .build());
                sessionId = null;
            }
        }
    };

    public static synchronized SessionInfoHolder getInstance() {
        if (instance == null) {
            instance = new SessionInfoHolder();
        }
        return instance;
    }
}
