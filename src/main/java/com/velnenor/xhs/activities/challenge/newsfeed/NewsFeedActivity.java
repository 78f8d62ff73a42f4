/*
 * Hosts the news feed list for a feed URL taken from the launching intent, and serves cached
 * articles for that URL from FeedArticleStore. The same layout id is returned by both container
 * overrides.
 */
package com.velnenor.xhs.activities.challenge.newsfeed;

import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListActivityNewModel;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.feed.FeedArticle;

import java.util.ArrayList;

public class NewsFeedActivity extends BaseListActivityNewModel {

    String feedUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView, so the field is already set when the content is inflated.
        feedUrl = getIntent().getExtras().getString("feedUrl");

        setContentView(R.layout.activity_newsfeed_list);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return super.getSupportParentActivityIntent();
    }

    /**
     * Initialises the store, then returns the articles held for feedUrl. NewsFeedFragment treats a
     * null result as nothing cached and starts a download.
     */
    public final ArrayList<FeedArticle> getAccountPermissionText() {
        FeedArticleStore.init();
        return FeedArticleStore.getArticles(feedUrl);
    }
    @Override
    public final int isUpgradePending() {
        return R.layout.activity_newsfeed_list;
    }

    /**
     * Both fragment containers the base looks in are given as the same id.
     */
    @Override
    public final int startRegistration() {
        return R.layout.activity_newsfeed_list;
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
