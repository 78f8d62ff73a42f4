/*
 * Advances pages on a timer: scheduleAdvance posts an AdvanceRunnable after a delay. Touching the
 * pager pauses it, and lifting the finger or cancelling reschedules it after 9 seconds. The window
 * becoming visible or a temporary detach finishing schedules it after 3 seconds, and the other
 * visibility or detach changes stop it. The autoAdvancePaused flag and the advanceRunnable field
 * together decide whether a new runnable may be posted. The constructor uses reflection to swap
 * the ViewPager's internal scroller for a PageScroller built on the same interpolator, so a scroll
 * speed factor can be set on it.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoAdvanceViewPager extends SafeViewPager {
    private Runnable advanceRunnable;
    private boolean autoAdvancePaused;
    private PageScroller scroller;

    public AutoAdvanceViewPager(Context context, AttributeSet set) {
        super(context, set);
        setPageTransformer(false, new ScrollPageTransformer(this, (byte) 0));
        // Replace the pager's scroller so the scroll speed can be adjusted.
        try {
            // Depends on the private ViewPager fields mScroller and sInterpolator; if either
            // lookup fails, the exception is swallowed and scroller stays null, which
            // setScrollFactor tolerates.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            this.scroller = new PageScroller(this, getContext(), (Interpolator) sInterpolator.get(null));
            mScroller.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are seen both here and in onTouchEvent, so advancing pauses whether or not a
        // child view takes the gesture.
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE; any other visibility stops advancing.
        if (visibility == 0) {
            startAutoAdvance();
        } else {
            stopAutoAdvance();
        }
    }

    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAutoAdvance();
    }

    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopAutoAdvance();
    }

    public final void startAutoAdvance() {
        this.autoAdvancePaused = false;
        scheduleAdvance(false, 3000);
    }

    private void setScrollFactor(double d) {
        if (this.scroller != null) {
            this.scroller.scrollFactor = d;
        }
    }

    private void handleTouchEvent(MotionEvent event) {
        // Resume after the finger is lifted or the gesture is cancelled.
        if (event.getAction() == 1 || event.getAction() == 3) {
            this.autoAdvancePaused = false;
            scheduleAdvance(false, 9000);
        } else {
            stopAutoAdvance();
        }
    }

    final void scheduleAdvance(boolean force, int delayMillis) {
        removeCallbacks(this.advanceRunnable);
        // A new runnable is posted only when not paused and either none is pending or force is
        // set; the removeCallbacks above runs in every case.
        if (!this.autoAdvancePaused && (this.advanceRunnable == null || force)) {
            this.advanceRunnable = new AdvanceRunnable(this);
            postDelayed(this.advanceRunnable, (long) delayMillis);
        }
    }

    public final void stopAutoAdvance() {
        this.autoAdvancePaused = true;
        if (this.advanceRunnable != null) {
            // Restores the scroll factor to 1.0 whenever a pending advance is cancelled.
            setScrollFactor(1.0d);
            removeCallbacks(this.advanceRunnable);
            // Clearing the field marks no advance as pending, so the next non-forced
            // scheduleAdvance can post again.
            this.advanceRunnable = null;
        }
    }
}
