package com.velnenor.xhs.storage;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * The custom server entered in the server settings. Its URL is kept as "CustomServerUrl" in the
 * settings preferences, next to the "ServerCode" and "ChannelName" that screen saves.
 */
public final class ServerEndpoints {

    /**
     * The custom server URL entered last, or "" when none was; it prefills the next entry.
     */
    public static String customServerUrl = SonyXperiaCefApplication.getAppContext()
            .getSharedPreferences("XperiaCEF_SettingsPrefs", 0)
            .getString("CustomServerUrl", "");

    private ServerEndpoints() {
    }

    /**
     * Saves url as the custom server URL.
     */
    public static void setServer(String url) {
        SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit()
                .putString("CustomServerUrl", url).apply();
    }
}
