/*
 * Shows the owner activity's action bar again whenever the list's first visible row is its top
 * row.
 */
package com.velnenor.xhs.activities.newmodel.group;

import android.widget.AbsListView;

import androidx.appcompat.app.ActionBar;

/**
 * Back at the top of the list, the action bar shows again.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    private final GroupPortraitFragment fragment;

    ScrollListener(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ActionBar actionBar = GroupPortraitFragment.ownerActivityOf(fragment).getSupportActionBar();
        // onScroll fires many times while scrolling, and the isShowing check keeps show from being
        // called again. An activity without an action bar is skipped.
        if (firstVisibleItem == 0 && actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
        }
    }
}
