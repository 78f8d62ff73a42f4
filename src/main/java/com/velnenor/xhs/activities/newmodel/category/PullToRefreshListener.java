/*
 * Turns the swipe gesture into the fragment's static refreshExperiences call; the spinner is
 * stopped elsewhere, as RefreshCompletedListener does for each load outcome.
 */
package com.velnenor.xhs.activities.newmodel.category;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the experiences.
 */
final class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CategoryListPortraitFragment fragment;

    PullToRefreshListener(CategoryListPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CategoryListPortraitFragment.refreshExperiences(fragment);
    }
}
