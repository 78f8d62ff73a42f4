/*
 * Static wrappers over the application's default shared preferences, used for values such as the
 * API base url and the kept terms text. Each call looks the preferences up again, and each put
 * opens its own editor, so writing several keys makes one apply per key.
 */
package com.velnenor.external.app.kicker.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * Static access to the kicker settings, kept in the application's default shared preferences.
 * Every write is applied at once.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(SonyXperiaCefApplication.getAppContext());
    }

    public static String getString(String key, String defaultValue) {
        // Reading a key that was stored as another type throws ClassCastException rather than
        // returning the default.
        return getPreferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static void put(String key, String value) {
        // apply updates memory at once and disk in the background, so a following get sees the
        // value even before it is saved.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Afterwards the key reads back as whatever default the caller passes.
     */
    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
