package com.velnenor.xhs.analytics;

import android.content.Context;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * Keeps the user's analytics consent, one flag per product name (e.g. "Lounge"), in the app's
 * preferences.
 */
public final class Analytics {

    private static final String PREFS_NAME = "analytics_consent";

    private static Analytics instance;

    private Analytics() {
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * Stores whether the user agreed to analytics for the given product.
     */
    public void setConsent(String product, boolean consent) {
        SonyXperiaCefApplication.getAppContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(product, consent).apply();
    }
}
