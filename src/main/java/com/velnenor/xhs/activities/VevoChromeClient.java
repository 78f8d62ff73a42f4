package com.velnenor.xhs.activities;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows the player's fullscreen view in the activity's fullscreen container, hiding the WebView
 * meanwhile; hiding it undoes this the same way VevoVideoActivity.onPause does.
 */
final class VevoChromeClient extends WebChromeClient {

    private final VevoVideoActivity activity;

    VevoChromeClient(VevoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: a second one is refused at once.
        if (activity.customView != null || activity.fullscreenContainer == null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.customView = view;
        activity.customViewCallback = callback;
        activity.fullscreenContainer.addView(view);
        activity.fullscreenContainer.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        if (activity.customView == null) {
            return;
        }
        activity.customView.setVisibility(View.GONE);
        activity.fullscreenContainer.removeView(activity.customView);
        activity.fullscreenContainer.setVisibility(View.GONE);
        activity.customViewCallback.onCustomViewHidden();
        activity.customView = null;
        activity.webView.setVisibility(View.VISIBLE);
    }
}
