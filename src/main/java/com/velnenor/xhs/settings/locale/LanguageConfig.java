package com.velnenor.xhs.settings.locale;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.util.Locale;

/**
 * The app language chosen in the language settings. languageCode and automatic are kept as
 * "LanguageCode" and "LanguageAutomatic" in the settings preferences; while automatic is set the
 * device language is used.
 */
public final class LanguageConfig {

    private static LanguageConfig instance;

    /**
     * A code from settingsLanguageCodes, such as "en" or "pt_BR"; "" until one is chosen.
     */
    public String languageCode;

    /**
     * True while the device language is used instead of languageCode.
     */
    public boolean automatic;

    private LanguageConfig() {
        SharedPreferences prefs = getPreferences();
        languageCode = prefs.getString("LanguageCode", "");
        automatic = prefs.getBoolean("LanguageAutomatic", true);
    }

    public static synchronized LanguageConfig getInstance() {
        if (instance == null) {
            instance = new LanguageConfig();
        }
        return instance;
    }

    private static SharedPreferences getPreferences() {
        return SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", 0);
    }

    public void save() {
        getPreferences().edit()
                .putString("LanguageCode", languageCode)
                .putBoolean("LanguageAutomatic", automatic)
                .apply();
    }

    /**
     * Sets the activity's resources to the chosen language, or to the device language while
     * automatic is set or no language is chosen. A code such as "pt_BR" or "pt-BR" also sets the
     * country.
     */
    public void apply(Activity activity) {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (!automatic && languageCode != null && !languageCode.isEmpty()) {
            String[] parts = languageCode.split("[_-]");
            locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
