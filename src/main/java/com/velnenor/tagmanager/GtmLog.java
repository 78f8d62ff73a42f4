package com.velnenor.tagmanager;

import android.util.Log;

/**
 * Log switch of the tag manager helper.
 */
public class GtmLog {

    static final String TAG = "GtmHelper";

    /**
     * True when debug logging is turned on for the "GtmHelper" tag.
     */
    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
