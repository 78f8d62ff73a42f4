/*
 * Singleton around the shared settings preferences file, offering named integer counters that are
 * read and reset by name.
 */
package com.velnenor.xhs.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

public final class AppSettings {
    private static AppSettings instance;

    /**
     * Assigned only by the constructor, so getCounter and resetCounter throw NullPointerException
     * unless getInstance has run first.
     */
    public static SharedPreferences preferences;

    /** Whether custom data is added to crash reports (XLTrackersManager). Off unless set. */
    public boolean crashReportingEnabled;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
    }

    public static int getCounter(String counterName) {
        // A counter never written reads as 0.
        return preferences.getInt(counterName, 0);
    }

    public static void resetCounter(String counterName) {
        // apply writes to disk asynchronously; the in-memory value is 0 immediately.
        preferences.edit().putInt(counterName, 0).apply();
    }
}
