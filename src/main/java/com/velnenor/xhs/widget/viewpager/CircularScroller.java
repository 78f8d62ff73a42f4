/*
 * Scroller whose startScroll multiplies the requested duration by mFactor and truncates to int; at
 * 2.5 a 250 ms scroll becomes 625 ms.
 */
package com.velnenor.xhs.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller used by CircularAutoScrollViewPager.
 */
final class CircularScroller extends Scroller {

    /**
     * CircularScrollHandler sets 2.5 around automatic advances and 1 afterwards.
     */
    double mFactor = 1;

    final CircularAutoScrollViewPager mViewPager;

    CircularScroller(CircularAutoScrollViewPager viewPager, Context context, Interpolator interpolator) {
        super(context, interpolator);
        mViewPager = viewPager;
    }


    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        double newDuration = duration;
        newDuration *= mFactor;
        super.startScroll(startX, startY, dx, dy, (int) newDuration);
    }
}
