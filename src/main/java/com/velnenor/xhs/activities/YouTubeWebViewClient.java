package com.velnenor.xhs.activities;

import android.webkit.WebViewClient;

/**
 * Keeps the player page and the pages it opens inside the activity's WebView instead of handing
 * them to a browser (what a WebViewClient does by default).
 */
final class YouTubeWebViewClient extends WebViewClient {

    final YouTubeVideoActivity activity;

    YouTubeWebViewClient(YouTubeVideoActivity activity) {
        this.activity = activity;
    }
}
