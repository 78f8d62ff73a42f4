/*
 * Shows a web page inside the screen. onCreate takes the address from the "URL" intent extra,
 * inflates the layout and calls setupViews, which configures the web view and loads that address.
 * A configuration change that the activity handles itself runs setupViews again.
 */
package com.velnenor.xhs.activities.about;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;

/**
 * Activity which shows the web page given by the "URL" intent extra.
 */
public class AboutWebViewActivity extends BaseActivity {

    private String url;
    LinearLayout layout;

    @Override
    public void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        // Without an intent or this extra, url stays null, setupViews loads nothing and the web
        // view stays empty.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("URL");
        }
        // Home as up is enabled for every screen by BaseActivity.setupToolbar.
        setContentView(R.layout.activity_about_webview);
        setupViews();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.setGroupVisible(4, false);
        menu.setGroupVisible(3, true);
        return true;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Runs before super so the web view is configured again and the page reloaded for the new
        // configuration.
        setupViews();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the web view and loads the URL.
     */
    protected final void setupViews() {
        WebView wv = (WebView)findViewById(R.id.ui_activity_about_webview);
        layout = (LinearLayout)findViewById(R.id.ui_activity_about);
        WebSettings webSettings = wv.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(false);
        wv.setWebViewClient(new AboutWebViewClient(this));
        if (url != null) {
            wv.loadUrl(url);
        }
    }
}
