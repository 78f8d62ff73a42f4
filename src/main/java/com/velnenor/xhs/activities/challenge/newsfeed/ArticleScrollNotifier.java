package com.velnenor.xhs.activities.challenge.newsfeed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velnenor.xhs.widget.ExpandCollapseListener;
import com.velnenor.xhs.widget.ScrollNotifierListView;

/**
 * Shows the action bar when the feed list is pulled down, hides it when the list is pushed up
 * past its first row.
 */
final class ArticleScrollNotifier implements ExpandCollapseListener {
    final NewsFeedFragment fragment;
    final ScrollNotifierListView listView;

    ArticleScrollNotifier(NewsFeedFragment fragment, ScrollNotifierListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onShow() {
        ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public final void onHide() {
        ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
        if (actionBar != null && listView.getFirstVisiblePosition() > 0) {
            actionBar.hide();
        }
    }
}
