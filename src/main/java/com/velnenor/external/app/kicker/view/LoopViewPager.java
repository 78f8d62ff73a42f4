/*
 * A ViewPager that wraps any adapter given to it in a LoopPagerAdapter and can advance itself
 * every 5000 ms through a Handler. getCurrentItem maps the base pager's position through
 * getVirtualPosition, and setCurrentItem maps the caller's position through the static
 * getRealPosition. An internal page-change listener is the one registered with the base class,
 * while a listener set by callers is only stored in pageChangeListener. When fling is disabled,
 * touches are neither intercepted nor handled, so the pager cannot be swiped.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopViewPager extends ViewPager {

    private static final String TAG = LoopViewPager.class.getSimpleName();

    private final OnPageChangeListener internalPageListener;

    /**
     * Stored rather than passed to the base class, which keeps internalPageListener as its
     * registered listener.
     */
    OnPageChangeListener pageChangeListener;

    LoopPagerAdapter loopAdapter;

    Handler handler;

    /**
     * One instance per pager; startAutoSlide and stopAutoSlide post and remove exactly this
     * object.
     */
    final Runnable autoSlideRunnable;

    /**
     * Set to 5000 by startAutoSlide and to 0 by stopAutoSlide.
     */
    long delayMillis;

    private boolean flingEnabled;

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    public LoopViewPager(Context context) {
        super(context);
        // The runnable and listener are created before init, because init registers
        // internalPageListener with the base class.
        autoSlideRunnable = new AutoSlideRunnable(this);
        internalPageListener = new InternalPageChangeListener(this);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoSlideRunnable = new AutoSlideRunnable(this);
        internalPageListener = new InternalPageChangeListener(this);
        init();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(this, adapter);
        super.setAdapter(loopAdapter);
        // Goes through the one-argument override, which skips the move when the mapped current
        // page already reads as 0.
        setCurrentItem(0);
    }

    @Override
    public int getCurrentItem() {
        // Reports 0 before any adapter has been set.
        return loopAdapter != null ? loopAdapter.getVirtualPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        super.setCurrentItem(LoopPagerAdapter.getRealPosition(position), smoothScroll);
    }

    @Override
    public void setCurrentItem(int position) {
        // Avoids a redundant move when the pager is already on the requested page; the
        // two-argument form has no such check.
        if (getCurrentItem() != position) {
            super.setCurrentItem(LoopPagerAdapter.getRealPosition(position));
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter;
    }

    private void init() {
        super.setOnPageChangeListener(internalPageListener);
        // A Handler made without a Looper binds to the thread that builds the view, normally the
        // main thread, so posted slides run there.
        handler = new Handler();
        flingEnabled = true;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public final void nextPage() {
        // Works on the base pager's raw position, without the position mapping, and scrolls
        // smoothly.
        super.setCurrentItem(super.getCurrentItem() + 1, true);
    }

    public final void startAutoSlide() {
        // Removing first means repeated calls keep a single pending post instead of stacking
        // several.
        handler.removeCallbacks(autoSlideRunnable);
        delayMillis = 5000;
        handler.postDelayed(autoSlideRunnable, delayMillis);
    }

    public final void stopAutoSlide() {
        delayMillis = 0;
        handler.removeCallbacks(autoSlideRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (flingEnabled) {
            boolean ret = super.onTouchEvent(event);
            if (ret) {
                // Once the pager takes a touch, its parents are told not to intercept the rest of
                // the gesture, so a swipe inside a scrolling parent stays with the pager.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return ret;
        } else {
            // With fling off, every touch is refused.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
}
