/*
 * Sits between ViewPager and the listeners added to CircularViewPager, shifting positions down by
 * one so they see indexes without the leading edge page. On each selection it also posts a
 * CircularPageSelectRunnable 300 ms later to move off the edge pages.
 */
package com.velnenor.xhs.widget.viewpager;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

final class CircularPageChangeListener implements ViewPager.OnPageChangeListener {

    final CircularViewPager mViewPager;
    private List<ViewPager.OnPageChangeListener> mListeners;

    CircularPageChangeListener(CircularViewPager viewPager) {
        mViewPager = viewPager;
        mListeners = new ArrayList<ViewPager.OnPageChangeListener>();

        // Starts on internal position 1, which listeners see as page 0.
        mViewPager.superSetCurrentItem(1, false);
    }

    final void addListener(ViewPager.OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public final void onPageSelected(int position) {

        mViewPager.postDelayed(new CircularPageSelectRunnable(this, position), 300);

        for (ViewPager.OnPageChangeListener listener : mListeners) {
            // Selecting internal page 0 reports -1 to listeners.
            listener.onPageSelected(position - 1);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        for (ViewPager.OnPageChangeListener listener : mListeners) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (ViewPager.OnPageChangeListener listener : mListeners) {
            listener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
        }
    }
}
