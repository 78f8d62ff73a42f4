package com.velnenor.xhs.config;

import android.net.Uri;

import com.velnenor.xhs.service.clientconfig.ClientConfig;

/**
 * Server addresses and feature switches of the older screens and services, taken from the client
 * configuration when the instance is made. reload makes a new instance after the configuration
 * changed.
 */
public final class AppConfig {

    private static AppConfig instance;

    private final String serverUrl;
    private final String interstitialUrlPrefix;
    /**
     * The client configuration carries no LiveAtHome or Vevo entries, so both players stay off.
     */
    private final boolean liveAtHomeEnabled = false;
    private final boolean vevoEnabled = false;

    private AppConfig() {
        // Loads the stored client configuration if that has not happened yet.
        ClientConfig.getInstance();
        serverUrl = withSeparator(ClientConfig.getItems().apiKey);
        interstitialUrlPrefix = withSeparator(ClientConfig.getWebExperiences().apiKey);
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
        return serverUrl;
    }

    public String getBaseUrl() {
        return serverUrl;
    }

    /**
     * The web page of an experience is this prefix followed by the experience id.
     */
    public String getInterstitialUrlPrefix() {
        return interstitialUrlPrefix;
    }

    /**
     * NFC tags carry http links to the content server's host.
     */
    public String getNfcTagHost() {
        return Uri.parse(serverUrl).getHost();
    }

    public String getYouTubePlayerUrl() {
        return serverUrl + "youtube";
    }

    public boolean isLiveAtHomeEnabled() {
        return liveAtHomeEnabled;
    }

    public boolean isVevoEnabled() {
        return vevoEnabled;
    }
}
