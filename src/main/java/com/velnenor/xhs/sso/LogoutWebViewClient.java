/*
 * Follows logout redirects inside the web view and ends the logout once a redirect reaches the
 * portal prefix.
 */
package com.velnenor.xhs.sso;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LogoutWebViewClient extends WebViewClient {
    final LogoutWebView logoutWebView;

    private LogoutWebViewClient(LogoutWebView logoutWebView) {
        this.logoutWebView = logoutWebView;
    }

    LogoutWebViewClient(LogoutWebView logoutWebView, byte marker) {
        this(logoutWebView);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String tag = LogoutWebView.TAG;
        if (url.startsWith("https://portal.example/")) {
            logoutWebView.finishLogout();
        } else {
            view.loadUrl(url);
            // Each followed redirect schedules the view's timeoutTask 2000 ms later; returning
            // true keeps WebView from loading the URL a second time.
            logoutWebView.handler.postDelayed(logoutWebView.timeoutTask, 2000);
        }

        return true;
    }
}
