/*
 * Scroller that stretches every scroll duration by mFactor, truncated to int; with mFactor 6 a 250
 * ms scroll takes 1500 ms.
 */
package com.velnenor.xhs.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

final class AutoAdvanceScroller extends Scroller {

    /**
     * Set through AutoAdvanceViewPager.setScrollFactor; 1 keeps the requested duration.
     */
    double mFactor = 1;

    final AutoAdvanceViewPager mViewPager;

    public AutoAdvanceScroller(AutoAdvanceViewPager viewPager, Context context, Interpolator interpolator) {
        super(context, interpolator);
        mViewPager = viewPager;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        double newDuration = duration * mFactor;

        super.startScroll(startX, startY, dx, dy, (int) newDuration);
    }
}
