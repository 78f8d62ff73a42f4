package com.velnenor.xhs.activities.about;

import android.webkit.WebViewClient;

/**
 * Web view client of the about web view. Being set at all makes the web view load the pages that
 * links open itself, instead of handing them to a browser.
 */
final class AboutWebViewClient extends WebViewClient {
    final AboutWebViewActivity activity;

    AboutWebViewClient(AboutWebViewActivity activity) {
        this.activity = activity;
    }
}
