/*
 * Enables the swipe refresh only while the list is at its very top; the check runs on every scroll
 * callback.
 */
package com.velnenor.xhs.activities.newmodel.category;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull to refresh is possible only while the list is scrolled to its top.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    private final CategoryListPortraitFragment fragment;
    private final ListView listView;

    ScrollListener(CategoryListPortraitFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    /**
     * Only the position matters here, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Item 0 being first is not enough, because its view may be partly scrolled off, with a
        // negative top. A list with no child views counts as at the top.
        boolean atTop = firstVisibleItem == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
        fragment.mSwipeRefresh.setEnabled(atTop);
    }
}
