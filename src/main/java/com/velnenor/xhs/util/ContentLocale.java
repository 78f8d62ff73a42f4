package com.velnenor.xhs.util;

import android.content.Context;

import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.settings.SettingsManager;

/**
 * The country and language the content is asked for, read by load.
 */
public final class ContentLocale {

    private static String country;
    private static String language;

    private ContentLocale() {
    }

    public static void load(Context context) {
        country = SettingsManager.getInstance().getCountryCode();
        language = LocaleManager.getInstance().getLanguageOnly();
    }

    /**
     * Null before load.
     */
    public static String getCountry() {
        return country;
    }

    /**
     * Null before load.
     */
    public static String getLanguage() {
        return language;
    }
}
