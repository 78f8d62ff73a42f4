package com.velnenor.xhs.activities.main;

final class MainPageChangeListener implements androidx.viewpager.widget.n {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty; only the scroll-state callback below acts.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {

    }

    @Override
    public void b(int state) {
        // 1 = dragging, 0 = idle
        if (state == 1 &&
                activity.swipeRefresh.isEnabled() && !activity.swipeRefresh.b) {
            // disable pull to refresh while scrolling pages left <-> right
            activity.swipeRefresh.setEnabled(false);
        } else if (state == 0) {
            // Settling (state 2) changes nothing; every idle state re-enables pull-to-refresh,
            // whatever it was before the drag.
            activity.swipeRefresh.setEnabled(true);
        }
    }
}
