/*
 * Reads and writes a version threshold in the app's private settings preferences. Logging counts
 * as disabled for the installed version and for every lower version code.
 */
package com.velnenor.xhs.util.analytics.internal;

import android.content.Context;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.application.AppInfo;

public class LogHelper {

    private static final String PREFERENCE_LOGGING_DISABLED_FOR_VERSION_AND_UNDER = "logging_disabled_for_version_and_under";

    public static boolean isLoggingDisabledForCurrentVersion() {
        // When no threshold has been saved the value is 0, so logging stays enabled for any
        // positive version code.
        int disabledAboveVersion = SonyXperiaCefApplication.getInstance().getSharedPreferences(
                "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE)
                .getInt(PREFERENCE_LOGGING_DISABLED_FOR_VERSION_AND_UNDER, 0);
        // With a threshold of 120, version code 120 is disabled and 121 is enabled.
        return AppInfo.getInstance().getVersionCode(SonyXperiaCefApplication.getInstance())
                <= disabledAboveVersion;
    }

    public static void disableLoggingForVersionAndUnder(int version) {
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // a check made right after sees the new threshold.
        SonyXperiaCefApplication.getInstance().getSharedPreferences(
                "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE)
                .edit().putInt(PREFERENCE_LOGGING_DISABLED_FOR_VERSION_AND_UNDER, version).apply();
    }

}
