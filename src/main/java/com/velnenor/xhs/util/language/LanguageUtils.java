package com.velnenor.xhs.util.language;

import com.velnenor.xhs.settings.locale.LanguageConfig;

import java.util.Locale;

/**
 * The language code in use: the one chosen in the language settings, or the device language while
 * automatic is set or none is chosen.
 */
public final class LanguageUtils {

    private static LanguageUtils instance;

    private LanguageUtils() {
    }

    public static synchronized LanguageUtils getInstance() {
        if (instance == null) {
            instance = new LanguageUtils();
        }
        return instance;
    }

    public static String getLanguageCode() {
        LanguageConfig config = LanguageConfig.getInstance();
        if (config.automatic || config.languageCode.isEmpty()) {
            return Locale.getDefault().getLanguage();
        }
        return config.languageCode;
    }
}
