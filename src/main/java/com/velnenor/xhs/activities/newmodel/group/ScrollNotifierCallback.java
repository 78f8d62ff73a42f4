/*
 * Shows or hides the host activity's action bar when the list widget reports show or hide.
 */
package com.velnenor.xhs.activities.newmodel.group;

import androidx.appcompat.app.ActionBar;

import com.velnenor.xhs.widget.ExpandCollapseListener;

/**
 * The action bar follows the list: shown when the user scrolls back, hidden when reading on.
 */
final class ScrollNotifierCallback implements ExpandCollapseListener {
    private final GroupPortraitFragment fragment;

    ScrollNotifierCallback(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        ActionBar actionBar = GroupPortraitFragment.actionBarActivityOf(fragment).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void onHide() {
        ActionBar actionBar = GroupPortraitFragment.hostActivityOf(fragment).getSupportActionBar();
        // Hiding waits until the first row has scrolled off. At position 0 the bar stays, matching
        // ScrollListener, which shows it there.
        if (actionBar != null && fragment.listView.getFirstVisiblePosition() > 0) {
            actionBar.hide();
        }
    }
}
