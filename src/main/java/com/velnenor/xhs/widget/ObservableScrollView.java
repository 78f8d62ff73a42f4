/*
 * Extends ScrollView so that each change of its scroll position is passed, as the new vertical
 * offset, to at most one listener.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position to a listener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Setting a new listener replaces the old one, and null stops the reports.
     */
    private PositionListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(PositionListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            // Only the new top offset is reported; the horizontal and previous values are dropped.
            scrollListener.onPositionChanged(top);
        }
    }
}
