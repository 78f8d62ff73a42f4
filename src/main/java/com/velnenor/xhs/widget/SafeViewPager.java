/*
 * Keeps touch handling from crashing the app. onTouchEvent catches IllegalArgumentException and
 * IndexOutOfBoundsException from the base pager, reports each to analytics with a prefix naming
 * its kind, and returns false. onInterceptTouchEvent catches only IllegalArgumentException and
 * returns false without reporting it.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velnenor.xhs.analytics.tracking.core.AnalyticsCategory;
import com.velnenor.xhs.analytics.tracking.core.AnalyticsTracker;

public class SafeViewPager extends ViewPager {
    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // A null event returns false before reaching the base pager.
        if (ev == null) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The "_1_" prefix marks an IllegalArgumentException and "_2_" an
            // IndexOutOfBoundsException, each followed by the exception message and sent with
            // value 1.
            AnalyticsTracker.getInstance(AnalyticsCategory.DEFAULT).sendEvent("Xperialounge_global_201206", "exceptionMetaData", "SafeViewPager_1_" + e.getMessage(), 1L);
            return false;
        } catch (IndexOutOfBoundsException e2) {
            AnalyticsTracker.getInstance(AnalyticsCategory.DEFAULT).sendEvent("Xperialounge_global_201206", "exceptionMetaData", "SafeViewPager_2_" + e2.getMessage(), 1L);
            return false;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept, so child views keep receiving
            // the gesture.
            return false;
        }
    }
}
