package com.velnenor.xhs.activities.welcome;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the dot indicator of the welcome screen along with the slides.
 */
final class WelcomeScreenPageChangeListener implements ViewPager.OnPageChangeListener {

    private final WelcomeScreenFragment fragment;

    WelcomeScreenPageChangeListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The circular pager reports real-slide positions; the sentinels come as -1 and count.
        fragment.updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
