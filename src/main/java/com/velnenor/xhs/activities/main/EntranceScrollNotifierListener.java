package com.velnenor.xhs.activities.main;

import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velnenor.xhs.widget.ExpandCollapseListener;

/**
 * Shows the action bar when the entrance (or a category) list is pulled down and hides it when the
 * list is pushed up past its first row.
 */
class EntranceScrollNotifierListener implements ExpandCollapseListener {

    private final Fragment fragment;
    private final ListView listView;

    EntranceScrollNotifierListener(Fragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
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
        if (actionBar != null && listView.getFirstVisiblePosition() > 0) {
            actionBar.hide();
        }
    }
}
