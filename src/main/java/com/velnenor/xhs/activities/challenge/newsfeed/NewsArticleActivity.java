/*
 * Opens one news article from an intent URL in a WebView with JavaScript on, no caching and a
 * fixed user agent. An optional parentActivity class extra replaces the default up-navigation
 * target. Loading starts only when the network is available, and a PermissionRationaleDialog with
 * the data-grabbing text is then shown; otherwise the no-network error dialog appears.
 */
package com.velnenor.xhs.activities.challenge.newsfeed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.http.NetworkUtils;

public class NewsArticleActivity extends BaseLoyaltyLevelActivity {

    String articleUrl;
    WebView webView;
    Intent parentIntent;

    @SuppressLint("SetJavaScriptEnabled")
	@Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The caller must put articleUrl in the extras; getExtras() is dereferenced without a
        // check.
        articleUrl = extras.getString("articleUrl");
        Class clazz = (Class) getIntent().getSerializableExtra("parentActivity");
        if (clazz != null) {
            // CLEAR_TOP with SINGLE_TOP brings back an existing parent instance from the back
            // stack instead of stacking a new one.
            parentIntent = new Intent(this, clazz);
            parentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        setContentView(R.layout.addon_feed_detail);

        webView  = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en)AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        // The view starts hidden, and nothing in this class makes it visible again.
        webView.setVisibility(View.GONE);
        // LOAD_NO_CACHE fetches the article from the network each time instead of using a cached
        // copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new ArticleWebViewClient(this));
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())){
            webView.loadUrl(articleUrl);
            PermissionRationaleDialog.show(this, getResources().getString(R.string.home_grabbing_data_body));
        } else {
            ErrorDialogs.showError(this, ErrorDialogType.NO_NETWORK);
        }
    }

	@Override
	public Intent getSupportParentActivityIntent() {
		// Both parent-intent getters fall back to the manifest-declared parent when no class extra
		// was given.
		return parentIntent != null ? parentIntent : super.getSupportParentActivityIntent();
	}

	@Override
    public Intent getParentActivityIntent() {
        return parentIntent != null ? parentIntent : super.getParentActivityIntent();
    }

    @Override
    public final void onNavigationHelperReady() {
        super.onNavigationHelperReady();
        ScreenTracker.trackScreen();
    }

    @Override
    public final void initDrawer() {
    }
}
