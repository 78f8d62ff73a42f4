package com.velnenor.xhs.model.state;

/**
 * What changed in the older settings screen since it opened; the screen acts on the flags when it
 * resumes or closes.
 */
public final class SessionFlags {

    private static boolean restartRequired;
    private static boolean configChanged;
    private static boolean languageChanged;
    private static boolean countryChanged;
    private static boolean displayChanged;
    private static boolean featureChanged;
    private static boolean notificationChanged;

    private SessionFlags() {
    }

    public static boolean isRestartRequired() {
        return restartRequired;
    }

    public static void clearRestartRequired() {
        restartRequired = false;
    }

    public static boolean isConfigChanged() {
        return configChanged;
    }

    public static boolean isLanguageChanged() {
        return languageChanged;
    }

    public static boolean isCountryChanged() {
        return countryChanged;
    }

    public static boolean isDisplayChanged() {
        return displayChanged;
    }

    public static boolean isFeatureChanged() {
        return featureChanged;
    }

    public static boolean isNotificationChanged() {
        return notificationChanged;
    }

    public static void markNotificationChanged() {
        notificationChanged = true;
    }

    /**
     * Clears every flag, once the screen has acted on them.
     */
    public static void reset() {
        restartRequired = false;
        configChanged = false;
        languageChanged = false;
        countryChanged = false;
        displayChanged = false;
        featureChanged = false;
        notificationChanged = false;
    }
}
