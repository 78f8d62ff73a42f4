package com.velnenor.xhs.activities.main;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull on the category list fetches the active experiences again.
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CategoryListPortraitFragment fragment;

    RefreshListener(CategoryListPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CategoryListPortraitFragment.fetchExperiences(fragment);
    }
}
