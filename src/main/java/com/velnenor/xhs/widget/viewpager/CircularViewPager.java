/*
 * Offsets every public page index by one from ViewPager's own, keeping internal position 0 and the
 * last position as edge pages. Added listeners go to a CircularPageChangeListener that reports the
 * shifted index and, after each selection, moves from an edge page to an inner one. advanceItem
 * and superSetCurrentItem bypass the shift and use internal positions.
 */
package com.velnenor.xhs.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager implementation that wraps around from end to end.
 */
public class CircularViewPager extends ViewPager {

    CircularPageChangeListener mPageChangeListener = new CircularPageChangeListener(this);

    public CircularViewPager(Context context) {
        super(context);
        // The superclass method registers the wrapper itself; the overridden add only collects
        // outside listeners.
        super.addOnPageChangeListener(mPageChangeListener);
    }

    public CircularViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener.addListener(listener);
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener.addListener(listener);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item + 1);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item + 1, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        // With one page or fewer the raw index is returned unshifted.
        if (getAdapter().getCount() > 1) {
            return super.getCurrentItem() - 1;
        } else {
            return super.getCurrentItem();
        }
    }

    public final void advanceItem() {
        super.setCurrentItem(super.getCurrentItem() + 1);
    }

    void superSetCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
