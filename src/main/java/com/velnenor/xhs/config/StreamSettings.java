package com.velnenor.xhs.config;

import android.content.Context;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * The chosen video stream quality ("auto", "hd", "hq" or "lq"), stored in the settings
 * preferences under ActStreamValueString.
 */
public final class StreamSettings {

    private static StreamSettings instance;

    public final Context context;
    public String streamQuality;

    private StreamSettings(Context context) {
        this.context = context;
        streamQuality = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE)
                .getString("ActStreamValueString", "auto");
    }

    public static synchronized StreamSettings getInstance() {
        if (instance == null) {
            instance = new StreamSettings(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }
}
