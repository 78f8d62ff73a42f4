/*
 * One automatic step: slows the scroll by a factor of six, moves to the next page, and posts a new
 * step three seconds later.
 */
package com.velnenor.xhs.widget.viewpager;

final class AutoAdvanceRunnable implements Runnable {

    final AutoAdvanceViewPager mViewPager;

    AutoAdvanceRunnable(AutoAdvanceViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public final void run() {
        mViewPager.setScrollFactor(6);
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        mViewPager.scheduleAdvance(true, 3000);
    }

}
