package com.velnenor.xhs.network.requests;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs events on the main thread after the current one has finished.
 */
public final class EventDispatcher {
    private static EventDispatcher instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(Runnable event) {
        handler.post(event);
    }
}
