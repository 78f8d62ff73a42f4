package com.velnenor.xhs.activities.main;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull on the entrance list fetches the active experiences again.
 */
final class EntranceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final EntrancePortraitFragment fragment;

    EntranceRefreshListener(EntrancePortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        EntrancePortraitFragment.fetchExperiences(fragment);
    }
}
