/*
 * Displays one web article in a toolbar screen styled by a category, and up navigation returns to
 * the launching screen. onCreate reads the article URL, experience id, parent class and category
 * from intent extras and prepares the web view. It loads the page only when a network is available
 * and otherwise shows a no-network error. In the fullscreen layout, content is padded by the
 * status and navigation bar heights, and setupWindow colors the status bar from the category.
 */
package com.velnenor.xhs.activities.detail.viewholders.feed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.AbstractLoyaltyLevelActivity;
import com.velnenor.xhs.dialogs.common.DialogHelper;
import com.velnenor.xhs.dialogs.common.ErrorDialog;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceManager;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.util.error.ErrorType;
import com.velnenor.xhs.util.network.NetworkUtils;
import com.velnenor.xhs.util.ui.ImageUtils;

public class NewsArticleActivity extends AbstractLoyaltyLevelActivity {

    WebView webView;

    public Experience experience;

    private String articleUrl;

    private Intent parentIntent;

    private Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up the category
        // style.
        setTheme(getCategory().getStyleResId());

        articleUrl = getIntent().getStringExtra("articleUrl");
        String experienceId = getIntent().getStringExtra("experienceId");
        experience = ExperienceManager.getInstance().getExperience(experienceId);
        Class parentClass = (Class) getIntent().getSerializableExtra("parentActivity");
        if (parentClass != null) {
            // CLEAR_TOP with SINGLE_TOP makes up navigation return to an existing instance of the
            // parent activity, clearing what sits above it, instead of stacking a new one.
            parentIntent = new Intent(this, parentClass);
            parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
        }

        setContentView(R.layout.activity_news_article);

        View toolbar = findViewById(R.id.toolbar);
        int toolbarColor = getCategory()
                .getPrimaryColor(getApplicationContext(), 0);
        toolbar.setBackgroundColor(toolbarColor);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(
                "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en)"
                        + "AppleWebKit/420+ (KHTML, like Gecko) Version/3.0"
                        + " Mobile/1A543a Safari/419.3"
        );
        // Starts hidden; nothing in onCreate makes it visible again.
        webView.setVisibility(View.GONE);
        // Caching is disabled so each load fetches the article from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Hardware layers are used from KitKat on and software layers on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new ArticleWebViewClient(this));

        if (isFullscreenLayout()) {
            // Bottom padding equal to the navigation bar height keeps page content clear of that
            // bar in the fullscreen layout.
            webView.setPadding(0, 0, 0, ImageUtils.getNavigationBarHeight(this));
        }

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            webView.loadUrl(articleUrl);
            // The progress dialog is shown right after the load starts; onCreate itself never
            // hides it.
            DialogHelper.showProgress(this, getResources().getString(R.string.home_grabbing_data_body));

        } else {
            ErrorDialog.show(this, ErrorType.NO_NETWORK);
        }
    }

    /**
     * Reads the category once and caches it. A missing extra falls back to LOUNGE, which is what
     * the feed fragment's launch intent gets, since that intent sets no category.
     */
    private Category getCategory() {
        if (category == null) {
            category = (Category) getIntent().getSerializableExtra("category");
            if (category == null) {
                category = Category.LOUNGE;
            }
        }
        return category;
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Both parent-intent getters return the same intent, so support and framework up
        // navigation agree; without a parentActivity extra, both use the default.
        return parentIntent != null ? parentIntent : super.getSupportParentActivityIntent();
    }

    @Override
    public Intent getParentActivityIntent() {
        return parentIntent != null ? parentIntent : super.getParentActivityIntent();
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        toolbarHelper.update();
        View activityNewsArticleContainer = findViewById(R.id.activity_news_article_container);
        if (isFullscreenLayout() && activityNewsArticleContainer != null) {
            // Top padding equal to the status bar height keeps the container below the status bar.
            activityNewsArticleContainer.setPadding(0, ImageUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected final void onViewsReady() {
    }

    @Override
    protected final int getSystemUiFlags() {
        // System UI visibility flags for a layout drawn behind the system bars
        return 1808;
    }

    @Override
    protected final void setupWindow(Window window) {
        // Outside the fullscreen layout, neither the status bar color nor the base window setup is
        // applied.
        if (isFullscreenLayout()) {
            int statusBarColor = getCategory()
                    .getPrimaryDarkColor(this, 0);
            window.setStatusBarColor(statusBarColor);
            super.setupWindow(window);
        }
    }
}
