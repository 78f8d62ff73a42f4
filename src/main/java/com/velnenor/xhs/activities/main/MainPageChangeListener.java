/*
 * Keeps pull-to-refresh from starting while the user swipes between pages.
 */
package com.velnenor.xhs.activities.main;

import androidx.viewpager.widget.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 = dragging, 0 = idle
        if (state == 1 &&
                activity.swipeRefresh.isEnabled() && !activity.swipeRefresh.isRefreshing()) {
            // disable pull to refresh while scrolling pages left <-> right
            activity.swipeRefresh.setEnabled(false);
        } else if (state == 0) {
            // Idle re-enables refresh even if it was already enabled. The settling state changes
            // nothing, so refresh stays disabled until scrolling fully stops.
            activity.swipeRefresh.setEnabled(true);
        }
    }
}
