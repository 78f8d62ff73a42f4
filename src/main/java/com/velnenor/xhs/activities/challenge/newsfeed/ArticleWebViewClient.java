package com.velnenor.xhs.activities.challenge.newsfeed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;

/**
 * Shows the article's WebView and closes the loading dialog once the page has loaded.
 */
final class ArticleWebViewClient extends WebViewClient {
    final NewsArticleActivity activity;

    ArticleWebViewClient(NewsArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webView.setVisibility(View.VISIBLE);
        PermissionRationaleDialog.dismiss();
    }
}
