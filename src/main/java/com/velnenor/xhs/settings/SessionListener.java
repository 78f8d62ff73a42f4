package com.velnenor.xhs.settings;

/**
 * Told by SettingsManager when the user signs in or out.
 */
public interface SessionListener {
    void onLoggedIn();

    void onLoggedOut();

    /**
     * Whether the listener currently sees the user as signed in.
     */
    boolean isActive();
}
