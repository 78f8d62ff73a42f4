package com.velnenor.xhs.activities;

import com.velnenor.xhs.prefs.VisitedListener;

/**
 * Redraws the list of a BaseListFragment when an experience is marked visited, so its read state
 * shows.
 */
final class ListStateListener implements VisitedListener {

    private final BaseListFragment fragment;

    ListStateListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisitedChanged() {
        fragment.notifyDataChanged();
    }
}
