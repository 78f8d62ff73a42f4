/*
 * Forwards the list's show and hide notifications to the fragment's toolbar controller. Showing
 * always brings the toolbar back, but hiding only happens once the list has scrolled away from its
 * top.
 */
package com.velnenor.xhs.activities.detail.addonvideo;

import com.velnenor.xhs.widget.ExpandCollapseListener;
import com.velnenor.xhs.widget.ScrollNotifierListView;

final class ScrollNotifierListener implements ExpandCollapseListener {
    final AddonVideoFragment fragment;
    final ScrollNotifierListView listView;

    ScrollNotifierListener(AddonVideoFragment fragment, ScrollNotifierListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onShow() {
        fragment.toolbarController.showToolbar();
    }

    @Override
    public final void onHide() {
        // Only hide the bar once the list has scrolled past its first row.
        if (listView.getFirstVisiblePosition() > 0) {
            fragment.toolbarController.hideToolbar(8);
        }
    }
}
