package com.velnenor.xhs.activities.video;

import android.support.v4.view.ViewPager;

/**
 * After a video ended and the pager advanced by itself, starts the video of the new page.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final VideoExperienceOnlyFragment fragment;

    PageChangeListener(VideoExperienceOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The flag is cleared before anything else, so a later swipe by the user starts no video.
        if (fragment.advancing) {
            fragment.advancing = false;
            VideoExperienceOnlyAdapter adapter = fragment.adapter;
            // Goes through the same listener as a tap. The bounds check skips a page with no
            // experience behind it.
            if (adapter.listener != null && position < adapter.experiences.size()) {
                adapter.listener.onExperienceClicked(adapter.experiences.get(position));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
