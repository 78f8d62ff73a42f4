/*
 * Receives the feed download result for NewsFeedFragment. On success it stops the refresh spinner,
 * then hands the body to parseArticles before calling showArticles. On failure it only stops the
 * spinner and does not touch the articles.
 */
package com.velnenor.xhs.activities.challenge.newsfeed;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Takes the downloaded feed: parses and shows the articles, and ends the pull-to-refresh
 * spinner either way.
 */
final class ArticlesResponseHandler extends AsyncHttpResponseHandler {
    final NewsFeedFragment fragment;

    ArticlesResponseHandler(NewsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.parseArticles(responseBody);
        fragment.showArticles();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // No error is shown; the status code, body and exception are all ignored.
        fragment.refreshLayout.setRefreshing(false);
    }
}
