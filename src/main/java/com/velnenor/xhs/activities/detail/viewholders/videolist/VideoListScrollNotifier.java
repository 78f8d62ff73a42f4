package com.velnenor.xhs.activities.detail.viewholders.videolist;

import com.velnenor.xhs.widget.ExpandCollapseListener;
import com.velnenor.xhs.widget.ScrollNotifierListView;

/**
 * Shows or hides the host's toolbar as the list reports an expand or collapse.
 */
final class VideoListScrollNotifier implements ExpandCollapseListener {
    final AddonVideoListFragment fragment;
    final ScrollNotifierListView listView;

    VideoListScrollNotifier(AddonVideoListFragment fragment, ScrollNotifierListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onShow() {
        // parentState is set from onResume on; before that there is no toolbar to move.
        if (fragment.parentState != null) {
            fragment.parentState.toolbarController.showToolbar();
        }
    }

    @Override
    public final void onHide() {
        // Hidden only once the list has scrolled past its first row; GONE gives up the space.
        if (fragment.parentState != null && listView.getFirstVisiblePosition() > 0) {
            fragment.parentState.toolbarController.hideToolbar(8);
        }
    }
}
