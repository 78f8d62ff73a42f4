/*
 * On every scroll callback, asks ParallaxView to invalidate the parallax children of the add-on
 * video list. Scroll state changes are ignored. onScroll acts on the list given to the
 * constructor, not on the view passed into the callback.
 */
package com.velnenor.xhs.activities.detail.addonvideo;

import android.widget.AbsListView;

import com.velnenor.xhs.widget.ParallaxView;
import com.velnenor.xhs.widget.ScrollNotifierListView;

final class ScrollParallaxListener implements AbsListView.OnScrollListener {
    final AddonVideoFragment fragment;
    final ScrollNotifierListView listView;

    ScrollParallaxListener(AddonVideoFragment fragment, ScrollNotifierListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        ParallaxView.invalidateParallaxChildren(listView);
    }
}
