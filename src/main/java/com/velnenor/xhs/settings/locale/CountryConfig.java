package com.velnenor.xhs.settings.locale;

import android.text.TextUtils;

import com.velnenor.xhs.installation.AppSettings;
import com.velnenor.xhs.settings.SettingsManager;

/**
 * The country chosen in the country settings, which set SettingsManager.appSettings.countryCode
 * and then get this instance. Getting it saves the app settings whenever that code differs from
 * the one saved last, so the choice is kept for the next start.
 */
public final class CountryConfig {

    private static CountryConfig instance;

    /**
     * The country code saved last by getInstance; null before the first call.
     */
    private String countryCode;

    private CountryConfig() {
    }

    public static synchronized CountryConfig getInstance() {
        if (instance == null) {
            instance = new CountryConfig();
        }
        AppSettings settings = SettingsManager.getInstance().appSettings;
        if (!TextUtils.equals(instance.countryCode, settings.countryCode)) {
            instance.countryCode = settings.countryCode;
            settings.persist();
        }
        return instance;
    }
}
