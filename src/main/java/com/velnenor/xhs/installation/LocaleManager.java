package com.velnenor.xhs.installation;

import android.app.Activity;
import android.content.res.Resources;

import com.velnenor.xhs.settings.locale.LanguageConfig;

import java.util.Locale;

/**
 * Applies the language chosen in the settings and tells which locale the app uses.
 */
public final class LocaleManager {

    private static LocaleManager instance;

    /**
     * The locale in use, for example "en_GB" or "de"; sent to the server as the locale.
     */
    public String languageCode;

    private LocaleManager() {
        LanguageConfig config = LanguageConfig.getInstance();
        if (config.automatic || config.languageCode == null || config.languageCode.isEmpty()) {
            languageCode = Locale.getDefault().toString();
        } else {
            languageCode = config.languageCode;
        }
    }

    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }

    /**
     * The device's own locale, whatever language the app uses.
     */
    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * Sets the activity's resources to the chosen language and remembers the resulting locale.
     */
    public final void applyLocale(Activity activity) {
        LanguageConfig.getInstance().apply(activity);
        languageCode = activity.getResources().getConfiguration().locale.toString();
    }

    /**
     * The language part of languageCode, "en" for "en_GB".
     */
    public final String getLanguageOnly() {
        int separator = languageCode.indexOf('_');
        return separator < 0 ? languageCode : languageCode.substring(0, separator);
    }
}
