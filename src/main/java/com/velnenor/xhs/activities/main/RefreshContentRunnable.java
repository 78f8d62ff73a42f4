/*
 * Rebuilds the main pages when the pager and its adapter exist. Because the adapter returns
 * POSITION_NONE, notifyDataSetChanged recreates each page.
 */
package com.velnenor.xhs.activities.main;

final class RefreshContentRunnable implements Runnable {

    final MainActivity activity;

    RefreshContentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pager != null && activity.pagerAdapter != null) {
            activity.pager.invalidate();
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
