/*
 * Passes each feed data change on to the fragment's onBadgeChanged, so a data change takes the
 * same redraw path as a badge change.
 */
package com.velnenor.xhs.activities.newmodel.category;

import com.velnenor.xhs.activities.newmodel.main.feed.FeedDataSetListener;

/**
 * Redraws the category list when its experiences change.
 */
final class FeedDataListener implements FeedDataSetListener {
    private final CategoryListPortraitFragment fragment;

    FeedDataListener(CategoryListPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeedDataChanged() {
        fragment.onBadgeChanged();
    }
}
