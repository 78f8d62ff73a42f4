package com.velnenor.xhs.config;

import android.net.Uri;

import com.velnenor.xhs.service.clientconfig.ClientConfig;

/**
 * Server addresses and feature switches of the older screens and services. The addresses are read
 * from the client configuration at each use, so a configuration fetched later is followed.
 */
public final class AppConfig {

    private static AppConfig instance;

    /**
     * The client configuration carries no LiveAtHome or Vevo entries, so both players stay off.
     */
    private final boolean liveAtHomeEnabled = false;
    private final boolean vevoEnabled = false;

    private AppConfig() {
        // Loads the stored client configuration if that has not happened yet.
        ClientConfig.getInstance();
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Reads the client configuration again.
     */
    public static synchronized void reload() {
        instance = new AppConfig();
    }

    private static String withSeparator(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The content API, ending with the path separator so that a method name can be appended.
     */
    public String getServerUrl() {
        return withSeparator(ClientConfig.getItems().apiKey);
    }

    public String getBaseUrl() {
        return getServerUrl();
    }

    /**
     * The web page of an experience is this prefix followed by the experience id.
     */
    public String getInterstitialUrlPrefix() {
        return withSeparator(ClientConfig.getWebExperiences().apiKey);
    }

    /**
     * NFC tags carry http links to the content server's host.
     */
    public String getNfcTagHost() {
        return Uri.parse(getServerUrl()).getHost();
    }

    public String getYouTubePlayerUrl() {
        return getServerUrl() + "youtube";
    }

    public boolean isLiveAtHomeEnabled() {
        return liveAtHomeEnabled;
    }

    public boolean isVevoEnabled() {
        return vevoEnabled;
    }
}
