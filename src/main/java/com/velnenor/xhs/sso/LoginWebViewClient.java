package com.velnenor.xhs.sso;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog while a login page loads and makes the view visible once a page has
 * finished; a failed load dismisses the dialog and tells the error listener.
 */
final class LoginWebViewClient extends WebViewClient {
    final LoginWebView loginWebView;

    private LoginWebViewClient(LoginWebView loginWebView) {
        this.loginWebView = loginWebView;
    }

    LoginWebViewClient(LoginWebView loginWebView, byte marker) {
        this(loginWebView);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        loginWebView.progressDialog.show();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        loginWebView.progressDialog.dismiss();
        view.setVisibility(WebView.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loginWebView.progressDialog.dismiss();
        loginWebView.errorListener.onError(description);
    }
}
