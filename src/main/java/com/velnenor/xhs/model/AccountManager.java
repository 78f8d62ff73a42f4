package com.velnenor.xhs.model;

import com.velnenor.xhs.settings.SettingsManager;

/**
 * The signed-in account as the kicker screens see it. The login state is the one of
 * SettingsManager; connected tells whether the screens are connected to the account services
 * through ServiceConnector.
 */
public final class AccountManager {

    private static final AccountManager instance = new AccountManager();

    private static boolean connected;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Makes sure the stored account is loaded.
     */
    public static void init() {
        SettingsManager.getInstance();
    }

    /**
     * Forgets the connection to the account services.
     */
    public static void reset() {
        connected = false;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isLoggedIn() {
        return SettingsManager.getInstance().isLoggedIn();
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    public boolean isNotificationsEnabled() {
        return SettingsManager.getInstance().appSettings.notificationsEnabled;
    }

    /**
     * The periodical content check only posts notifications, so it runs while they are enabled.
     */
    public static boolean isContentCheckEnabled() {
        return getInstance().isNotificationsEnabled();
    }

    public static String getGuid() {
        return SettingsManager.getInstance().getGuid();
    }
}
