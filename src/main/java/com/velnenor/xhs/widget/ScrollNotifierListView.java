/*
 * ListView that turns vertical finger drags into show and hide calls on an optional notifier. Each
 * touch event is inspected first in onInterceptTouchEvent and onTouchEvent, and then handled as
 * usual. Both paths share the lastY anchor, so seeing an event twice cannot fire a second callback
 * without further movement.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Listview with scrollable notifier.
 */
public class ScrollNotifierListView extends ListView {

    private ExpandCollapseListener scrollNotifier;
    private float lastY;

    public ScrollNotifierListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollNotifier(ExpandCollapseListener scrollNotifier) {
        this.scrollNotifier = scrollNotifier;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleScroll(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleScroll(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * A down event sets the anchor. A move more than 20 px below it calls onShow and one more than
     * 20 px above calls onHide, and each of these resets the anchor. Example: from y 100, a move
     * to 125 calls onShow and anchors at 125, while moves within 20 px do nothing.
     */
    private void handleScroll(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getY() - lastY;
                if (distance > 20f) {
                    if (scrollNotifier != null) {
                        scrollNotifier.onShow();
                    }
                    // The anchor moves even with no notifier set, so every further callback needs
                    // another 20 px of travel.
                    lastY = ev.getY();
                } else if (distance < -20f) {
                    if (scrollNotifier != null) {
                        scrollNotifier.onHide();
                    }
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
    }
}
