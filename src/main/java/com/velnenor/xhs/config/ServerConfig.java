package com.velnenor.xhs.config;

import com.velnenor.xhs.service.content.NetworkErrorPreferences;

/**
 * Update interval of the older periodical content check: the delay the content service keeps for
 * the run after a successful one.
 */
public final class ServerConfig {

    private static ServerConfig instance;

    private ServerConfig() {
    }

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public int getUpdateIntervalSeconds() {
        return (int) (NetworkErrorPreferences.getInstance().getNextAttemptOnSuccessMillis() / 1000);
    }
}
