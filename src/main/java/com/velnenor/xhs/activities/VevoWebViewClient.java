package com.velnenor.xhs.activities;

import android.webkit.WebViewClient;

/**
 * Keeps the local player page and the pages it opens inside the activity's WebView instead of
 * handing them to a browser (what a WebViewClient does by default).
 */
final class VevoWebViewClient extends WebViewClient {

    final VevoVideoActivity activity;

    VevoWebViewClient(VevoVideoActivity activity) {
        this.activity = activity;
    }
}
