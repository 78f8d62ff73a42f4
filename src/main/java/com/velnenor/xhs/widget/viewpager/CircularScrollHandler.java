/*
 * Handles the timed advance message for CircularAutoScrollViewPager, holding the pager weakly so a
 * queued message does not keep it alive.
 */
package com.velnenor.xhs.widget.viewpager;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CircularScrollHandler extends Handler {
    private final WeakReference<CircularAutoScrollViewPager> reference;

    CircularScrollHandler(CircularAutoScrollViewPager viewPager) {
        reference = new WeakReference<CircularAutoScrollViewPager>(viewPager);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            CircularAutoScrollViewPager viewPager = reference.get();
            if (viewPager != null) {
                // The factor is raised only around advanceItem, so just the scroll it starts runs
                // 2.5 times longer.
                viewPager.mScroller.mFactor = 2.5;
                viewPager.advanceItem();
                viewPager.mScroller.mFactor = 1;

                viewPager.mHandler.removeMessages(0);
                // The next step waits for that scroll's duration plus five seconds.
                viewPager.mHandler.sendEmptyMessageDelayed(0, viewPager.mScroller.getDuration() + 5000);
            }
        }
    }
}
