/*
 * Pages forward on a timer by posting AutoAdvanceRunnable on the view, which advances one page and
 * reposts itself. Any touch other than a release or cancel stops and pauses the cycle; a release
 * or cancel clears the pause and, if no step is stored, posts one after nine seconds. Window
 * visibility and temporary detach start or stop the cycle, and a replaced scroller lets automatic
 * steps scroll more slowly.
 */
package com.velnenor.xhs.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The <code>AutoAdvanceViewPager</code> is a <code>ViewPager</code>
 * implementation that advances the pages automatically by a fixed amount of time.
 * User touches stop the automatic advancing.
 */
public class AutoAdvanceViewPager extends ZoomOutTransformerViewPager {

    private Runnable mAdvanceRunnable;
    private AutoAdvanceScroller mAutoScroller;

    /**
     * While true, scheduleAdvance posts nothing.
     */
    private boolean mPaused;

    public AutoAdvanceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // Both fields are private in ViewPager, so reflection swaps in a scroller that keeps
            // ViewPager's interpolator.
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);

            Field f2 = ViewPager.class.getDeclaredField("sInterpolator");
            f2.setAccessible(true);

            mAutoScroller = new AutoAdvanceScroller(this, getContext(), (Interpolator) f2.get(null));
            f.set(this, mAutoScroller);
        } catch (Exception ignored) {
            // We fall back to normal scrolling if this fails
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Called from both intercept and touch handlers, so gestures handled by children still
        // pause advancing.
        onUserTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onUserTouch(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE) {
            startAutoAdvance();
        } else {
            stopAutoAdvance();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAutoAdvance();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopAutoAdvance();
    }

    private void startAutoAdvance() {
        mPaused = false;
        scheduleAdvance(false, 3000);
    }

    void setScrollFactor(double factor) {
        if (mAutoScroller != null) {
            mAutoScroller.mFactor = factor;
        }
    }

    private void onUserTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPaused = false;
            scheduleAdvance(false, 9000);
        } else {
            stopAutoAdvance();
        }
    }

    /**
     * Always cancels the pending step first. A new runnable is posted only when none is stored or
     * resume is true; resume lets the running step reschedule itself while it is still stored.
     */
    final void scheduleAdvance(boolean resume, int delay) {
        removeCallbacks(mAdvanceRunnable);
        if (mPaused) {
            return;
        }

        if (mAdvanceRunnable == null || resume) {
            mAdvanceRunnable = createAdvanceRunnable();
            postDelayed(mAdvanceRunnable, delay);
        }
    }

    private void stopAutoAdvance() {
        mPaused = true;
        if (mAdvanceRunnable != null) {
            // Restores normal scroll speed so user swipes are not slowed by the automatic factor.
            setScrollFactor(1);
            removeCallbacks(mAdvanceRunnable);
            mAdvanceRunnable = null;
        }
    }

    private Runnable createAdvanceRunnable() {
        return new AutoAdvanceRunnable(this);
    }

}
