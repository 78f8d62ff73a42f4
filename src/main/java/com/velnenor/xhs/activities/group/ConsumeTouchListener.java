/*
 * Item touch listener that GroupActivity attaches while its expand animation runs; intercepting
 * every event keeps the list from scrolling or taking taps until the listener is removed again.
 */
package com.velnenor.xhs.activities.group;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

final class ConsumeTouchListener implements RecyclerView.OnItemTouchListener {
    final GroupActivity activity;

    ConsumeTouchListener(GroupActivity groupActivity) {
        activity = groupActivity;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // consume all touch events
        return true;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
