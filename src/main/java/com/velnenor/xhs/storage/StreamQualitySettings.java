package com.velnenor.xhs.storage;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * The stream quality chosen on the streaming settings screen: "auto", "hd", "hq" or "lq". That
 * screen sets {@link #quality} and saves it as "ActStreamValueString" in the settings preferences,
 * where the first getInstance reads it back.
 */
public final class StreamQualitySettings {

    private static StreamQualitySettings instance;

    /**
     * Never null; "auto" until another quality is chosen.
     */
    public String quality;

    private StreamQualitySettings() {
        quality = SonyXperiaCefApplication.getAppContext()
                .getSharedPreferences("XperiaCEF_SettingsPrefs", 0)
                .getString("ActStreamValueString", "auto");
    }

    public static synchronized StreamQualitySettings getInstance() {
        if (instance == null) {
            instance = new StreamQualitySettings();
        }
        return instance;
    }
}
