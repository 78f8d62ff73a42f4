/*
 * Static accessors for single keys in the shared settings preferences file, each fetching the file
 * from the application context or from the given context.
 */
package com.velnenor.xhs.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

public final class SettingsPrefsUtil {
    public static SharedPreferences getPreferences() {
        return SonyXperiaCefApplication.getAppContext()
                .getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
    }

    public static String getGeoFences() {
        // Returns null when no geofence string has been stored.
        return getPreferences().getString("gcmGeoFences", null);
    }

    public static void setLoggingDisabledVersion(int versionCode) {
        getPreferences()
                .edit().putInt("logging_disabled_for_version_and_under", versionCode).apply();
    }

    public static void setXsActivated(
            Context context,
            boolean isXsVisible) {
        // Writes through the passed context but to the same file name, so getPreferences readers
        // see the value.
        context
                .getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("is_xs_activated", isXsVisible)
                .apply();
    }
}
