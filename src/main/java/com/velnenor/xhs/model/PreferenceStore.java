package com.velnenor.xhs.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * Reads and writes one preferences file of the app, by default the settings preferences. Writes
 * are collected and stored by save.
 */
public class PreferenceStore {

    private static final String DEFAULT_NAME = "XperiaCEF_SettingsPrefs";

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PreferenceStore() {
        this(DEFAULT_NAME);
    }

    public PreferenceStore(String name) {
        preferences = SonyXperiaCefApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * -1 when nothing is stored under key.
     */
    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    /**
     * Stores the values put since the last save.
     */
    public void save() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
