/*
 * Runs on each scroll callback and ignores scroll-state changes. It shows the support action bar
 * only when the list's top is fully in view and the fragment still has an activity, which is
 * assumed to be an AppCompatActivity.
 */
package com.velnenor.xhs.activities.main;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Brings the action bar back once the entrance (or a category) list is scrolled to its top.
 */
class EntranceScrollListener implements AbsListView.OnScrollListener {

    private final Fragment fragment;
    private final ListView listView;

    EntranceScrollListener(Fragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The top counts as reached when item 0 is first and either no child is laid out yet or
        // the first child's top is at or below zero. A first row pushed up by even one pixel
        // leaves the bar as it is.
        if (firstVisibleItem == 0 && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0)
                && fragment.getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }
}
