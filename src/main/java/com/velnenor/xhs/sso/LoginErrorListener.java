package com.velnenor.xhs.sso;

/**
 * Told by LoginWebView when the login page cannot be shown; the reason is "network_unavailable"
 * when there is no network, else the WebView's error description.
 */
public interface LoginErrorListener {
    void onError(String reason);
}
