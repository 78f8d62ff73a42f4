/*
 * Runs once after the next global layout of the list: it unregisters itself first so later layouts
 * do not report again, then asks the tracker to report the rows that are visible.
 */
package com.velnenor.xhs.activities.group;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

final class ImpressionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImpressionTracker tracker;
    final RecyclerView view;

    ImpressionLayoutListener(ImpressionTracker impressionTracker, RecyclerView recyclerView) {
        tracker = impressionTracker;
        view = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tracker.reportImpressions(view);
    }
}
