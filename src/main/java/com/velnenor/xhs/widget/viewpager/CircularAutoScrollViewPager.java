/*
 * Adds timed advancing to CircularViewPager through a CircularScrollHandler that sends message 0
 * to itself. startAutoScroll queues the first message, each handled message advances one page and
 * queues the next, and stopAutoScroll or a touch down removes the queued message. Advancing needs
 * the CircularScroller installed by reflection; if that fails, startAutoScroll posts nothing.
 */
package com.velnenor.xhs.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A CircularViewPager that advances its pages automatically.
 */
public class CircularAutoScrollViewPager extends CircularViewPager {

    CircularScroller mScroller;
    Handler mHandler;

    public CircularAutoScrollViewPager(Context context) {
        super(context);
        initHandler();
    }

    public CircularAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    private void initHandler() {
        mHandler = new CircularScrollHandler(this);
        installScroller();
    }

    private void installScroller() {
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);

            Field f2 = ViewPager.class.getDeclaredField("sInterpolator");
            f2.setAccessible(true);

            mScroller = new CircularScroller(this, getContext(), (Interpolator) f2.get(null));
            // Replaces ViewPager's private scroller so the handler can stretch scroll durations.
            f.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts advancing the pages; the first advance comes after delayMillis.
     */
    public void startAutoScroll(long delayMillis) {
        // Clearing a queued message first keeps repeated calls from leaving two cycles running.
        mHandler.removeMessages(0);
        if (mScroller == null) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public void stopAutoScroll() {
        mHandler.removeMessages(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only cancels; advancing resumes only after startAutoScroll is called again.
            mHandler.removeMessages(0);
        }

        return super.dispatchTouchEvent(ev);
    }
}
