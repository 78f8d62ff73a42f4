/*
 * Plays a video in a full-screen WebView. The page at the configured player URL runs with script
 * enabled and calls back through the JavaScriptInterface registered as "Android", which reads
 * videoUrl taken from the intent extra "video_url". When playback starts, an analytics event is
 * sent, and when it completes, RESULT_OK is returned and the activity closes. Pausing tears down
 * the WebView and finishes the activity, so the player never resumes after the user leaves the
 * screen.
 */
package com.velnenor.xhs.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.config.AppConfig;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

/**
 * Activity showing a YouTube video in a WebView.
 *
 */
public class YouTubeVideoActivity extends BaseWebVideoActivity {

    /** The WebView that will contain the YouTube player. */
    WebView webView;
    /** The URL of the YouTube video. */
    String videoUrl;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.youtube_video_webview);
        findFullscreenContainer();

        // Without extras, videoUrl stays null and the bridge returns an empty video id.
        if (this.getIntent().getExtras() != null) {
            videoUrl = this.getIntent().getExtras().getString("video_url");
        }
        
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebChromeClient chromeClient = this.chromeClient;

        webView = (WebView) this.findViewById(R.id.youtubeWebView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new YouTubeWebViewClient(this));
        // "Android" is the global name the page script uses to reach the bridge methods.
        webView.addJavascriptInterface(new JavaScriptInterface(this, this), "Android");
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        // Uses the same version check as the bridge's size getters, which return pixel sizes only
        // on these versions.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        
        // After a restore, the WebView's saved state is reloaded instead of loading the player
        // page again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(AppConfig.getInstance().getYouTubePlayerUrl());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.invokeWebViewMethod(webView, "android.webkit.WebView", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.invokeWebViewMethod(webView, "android.webkit.WebView", "onPause");
        // A NullPointerException from stopLoading is swallowed so that the teardown below still
        // runs.
        try {
            webView.stopLoading();
        } catch (NullPointerException e) {
            // ignored
        }
        ((FrameLayout) findViewById(R.id.main_youtube_content)).removeView(webView);
        webView.destroy();

        this.finish();
    }

    /**
     * Called by the page script when playback starts.
     */
    final void onYoutubeVideoStartPlay() {
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206", "view_video", videoUrl + "_video_started", 1L);
    }

    /**
     * Called by the page script when playback reaches the end: returns RESULT_OK and closes.
     */
    final void onYoutubeVideoComplete() {
        // RESULT_OK tells the caller the video played to its end; any other exit leaves the
        // default cancelled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected final void restoreOrientation(final int oldOrientation) {
        if (webView != null) {
            webView.setVisibility(oldOrientation);
        }
    }

}
