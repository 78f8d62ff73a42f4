/*
 * On every scroll callback, the parallax children of the stored list are invalidated so they
 * redraw for the new position; changes of scroll state are ignored.
 */
package com.velnenor.xhs.activities.challenge.newsfeed;

import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.velnenor.xhs.widget.ParallaxView;
import com.velnenor.xhs.widget.ScrollNotifierListView;

/**
 * Keeps parallax children of the feed list (or a video list) in step with its scrolling.
 */
public class ArticleScrollListener implements AbsListView.OnScrollListener {
    final Fragment fragment;
    final ScrollNotifierListView listView;

    public ArticleScrollListener(Fragment fragment, ScrollNotifierListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    /**
     * Only position changes matter here, so idle, drag and fling states need no handling.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The listView given at construction is used, not the view argument, so this listener
        // belongs on that same list.
        ParallaxView.invalidateParallaxChildren(listView);
    }
}
