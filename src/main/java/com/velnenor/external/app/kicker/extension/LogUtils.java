/*
 * Static logging helpers that write the caller's tag in brackets ahead of the message, under one
 * shared log tag. For example, e("Net", "timeout") logs "[Net] timeout" as an error under
 * "KickerExtension", and the w variants do the same at warning level.
 */
package com.velnenor.external.app.kicker.extension;

import android.util.Log;

public final class LogUtils {

    /**
     * Compile-time switch checked by v and d before they build their text.
     */
    public static final boolean DEBUG = true;

    private static final String LOG_TAG = "KickerExtension";

    private static final String LOG_FORMAT = "[%s] %s";

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private LogUtils() {
        // private constructor
    }

    public static void v(String tag, String message) {
        if (DEBUG) {
            String.format(LOG_FORMAT, tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(LOG_TAG, String.format(LOG_FORMAT, tag, message));
    }

    public static void e(String tag, String message, Throwable tr) {
        Log.e(LOG_TAG, String.format(LOG_FORMAT, tag, message), tr);
    }

    public static void w(String tag, String message) {
        Log.w(LOG_TAG, String.format(LOG_FORMAT, tag, message));
    }

    public static void w(String tag, String message, Throwable tr) {
        Log.w(LOG_TAG, String.format(LOG_FORMAT, tag, message), tr);
    }

    public static void d(String tag, String message) {
        if (DEBUG) {
            String.format(LOG_FORMAT, tag, message);
        }
    }
}
