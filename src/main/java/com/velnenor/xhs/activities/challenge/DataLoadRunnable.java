package com.velnenor.xhs.activities.challenge;

/**
 * Redraws the tabs of a tabbed activity once new data has been loaded, and applies the current
 * accent color to the tab strip.
 */
final class DataLoadRunnable implements Runnable {
    final TabbedActivity activity;

    DataLoadRunnable(TabbedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pager.getAdapter().notifyDataSetChanged();
        activity.applyTabStripColor();
    }
}
