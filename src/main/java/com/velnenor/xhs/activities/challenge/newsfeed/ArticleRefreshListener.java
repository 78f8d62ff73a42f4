/*
 * Swipe-to-refresh listener of NewsFeedFragment: each pull calls the fragment's loadArticles so
 * the feed is fetched again.
 */
package com.velnenor.xhs.activities.challenge.newsfeed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh downloads the feed again.
 */
final class ArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewsFeedFragment fragment;

    ArticleRefreshListener(NewsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadArticles();
    }
}
