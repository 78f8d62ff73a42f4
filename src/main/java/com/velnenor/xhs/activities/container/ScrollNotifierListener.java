package com.velnenor.xhs.activities.container;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velnenor.xhs.widget.ExpandCollapseListener;

/**
 * Shows the action bar when the group list is pulled down and hides it when the list is pushed up
 * past its first row.
 */
final class ScrollNotifierListener implements ExpandCollapseListener {

    private final GroupPortraitFragment fragment;

    ScrollNotifierListener(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void onHide() {
        ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
        if (actionBar != null && fragment.listView.getFirstVisiblePosition() > 0) {
            actionBar.hide();
        }
    }
}
