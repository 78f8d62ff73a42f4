package com.velnenor.xhs.activities;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows a page's custom (fullscreen video) view in the activity's fullscreen container and takes it
 * down again the same way BaseWebVideoActivity.onPause does.
 */
final class FullscreenChromeClient extends WebChromeClient {

    private final BaseWebVideoActivity activity;

    FullscreenChromeClient(BaseWebVideoActivity activity) {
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
        activity.restoreOrientation(View.VISIBLE);
    }
}
