/*
 * Touch handling is passed to ViewPager inside try blocks, and a caught exception is reported as
 * an unhandled event by returning false.
 */
package com.velnenor.xhs.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager implementation that safely catches IllegalArgumentExceptionS
 * and IndexOutOfBoundsExceptionS that might occur when swiping a ViewPager.
 */
public class SafeViewPager extends ViewPager {

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // A null event is reported unhandled before reaching ViewPager.
            if (motionEvent == null) {
                return false;
            }
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException ex) {
            return false;
        } catch (IndexOutOfBoundsException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Only IllegalArgumentException is caught here; an IndexOutOfBoundsException still
            // propagates.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
