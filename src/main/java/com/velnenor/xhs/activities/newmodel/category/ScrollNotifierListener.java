/*
 * Passes the list's show and hide signals on to the fragment's navigation helper and skips both
 * while the helper is null.
 */
package com.velnenor.xhs.activities.newmodel.category;

import android.widget.ListView;

import com.velnenor.xhs.widget.ExpandCollapseListener;

/**
 * The action bar follows the list: shown when the user scrolls back, hidden when reading on.
 */
final class ScrollNotifierListener implements ExpandCollapseListener {
    private final CategoryListPortraitFragment fragment;
    private final ListView listView;

    ScrollNotifierListener(CategoryListPortraitFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onShow() {
        if (fragment.navigationHelper != null) {
            fragment.navigationHelper.show();
        }
    }

    @Override
    public void onHide() {
        // Hiding also needs the first visible position to be past 0, so the bar stays shown while
        // the first row is on screen.
        if (fragment.navigationHelper != null && listView.getFirstVisiblePosition() > 0) {
            fragment.navigationHelper.hide();
        }
    }
}
