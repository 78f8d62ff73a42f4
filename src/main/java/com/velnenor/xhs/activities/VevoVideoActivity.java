/*
 * Plays a video inside a full-screen WebView that loads a bundled HTML page, which reads the video
 * id and ad preference through the "android" JavaScript bridge. The chrome and page clients
 * receive the activity. onPause hides any full-screen custom view held in the fields below.
 * WebView pause and resume are invoked by reflection, and back press tears the WebView down before
 * closing.
 */
package com.velnenor.xhs.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sonyericsson.xhs.R;

import java.lang.reflect.InvocationTargetException;

public class VevoVideoActivity extends FragmentActivity {

    static final String TAG = VevoVideoActivity.class.getName();

    String videoUrl;
    WebView webView;
    FrameLayout fullscreenContainer;

    /**
     * A non-null customView is treated in onPause as a full-screen view inside
     * fullscreenContainer, to be removed before pausing.
     */
    View customView;
    View customViewHolder;
    WebChromeClient.CustomViewCallback customViewCallback;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // File-scheme cookies can only be enabled from API 12, and the player page is loaded from
        // a file URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            CookieManager.setAcceptFileSchemeCookies(true);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vevo_video_webview);

        Bundle extras = getIntent().getExtras();
        // The launch intent must carry extras with "video_url", which the bridge's getVideoId
        // reads. Missing extras would make this line throw.
        videoUrl = extras.getString("video_url");
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        webView = (WebView) findViewById(R.id.webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.BLACK);
        CookieManager.getInstance().setAcceptCookie(true);
         
        fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_vevo_custom_content);
        webView.setWebChromeClient(new VevoChromeClient(this));
        webView.setWebViewClient(new VevoWebViewClient(this));

        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // The bridge is added after JavaScript is enabled and before the page loads, so the page
        // can call it from the start.
        webView.addJavascriptInterface(new VevoVideoActivity$AndroidCallback(this), "android");

        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        
        // These setters exist from API 16, which blocks file-URL pages from reaching other origins
        // or files.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }


        // On recreation the WebView restores its saved history instead of reloading the asset
        // page.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl("file:///android_asset/vevo_local.html");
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
        try {
            // Any failure in the reflective call is printed and otherwise ignored, so resume
            // continues.
            Class.forName("android.webkit.WebView").getMethod("onResume").invoke(webView);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Steps run in order: hide the custom view, detach it, notify the callback, drop the
        // reference, then show the WebView again. The callback is notified only when the container
        // exists.
        final Object fview = customView;
        if (fview != null) {
            customView.setVisibility(View.GONE);
            // Hide the custom view.
            if (fullscreenContainer != null) {
                fullscreenContainer.removeView(customView);
                fullscreenContainer.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
            }
            customView = null;
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
        }
        
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause").invoke(webView);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The WebView is then stopped, cleared,
        // detached from main_content and destroyed, and it must not be used after that.
        super.onBackPressed();
        webView.stopLoading();
        webView.clearView();
        webView.clearCache(true);
        FrameLayout mainContent = (FrameLayout) findViewById(R.id.main_content);
        mainContent.removeView(webView);
        webView.destroy();
        finish();
    }

}
