/*
 * Attached to the group fragment's list as a scroll listener. Each scroll callback that has the
 * first row visible shows the action bar again. The listener never hides the bar.
 */
package com.velnenor.xhs.activities.container;

import android.widget.AbsListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Brings the action bar back once the group list is scrolled to its top.
 */
final class GroupScrollListener implements AbsListView.OnScrollListener {

    private final GroupPortraitFragment fragment;

    GroupScrollListener(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the visible positions matter, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getActivity() is null while the fragment is detached, and the cast expects an
        // AppCompatActivity host. onScroll fires repeatedly, so show() is called on every callback
        // while the list is at the top.
        if (firstVisibleItem == 0 && fragment.getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }
}
