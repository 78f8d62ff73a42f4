/* Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served): called members only. */
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the custom keys that would be attached to the next crash report.
 */
public class Crashlytics {

    private static final Map<String, String> customKeys = new HashMap<>();

    public static synchronized void setString(String key, String value) {
        customKeys.put(key, value);
    }
}
