/*
 * Blocks touch input on the RecyclerView it is added to. Because every event is intercepted and
 * then discarded, touches reach neither the child items nor the list's own handling while it stays
 * registered.
 */
package com.velnenor.xhs.activities.detail;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Handed every touch event: onInterceptTouchEvent always answers true and onTouchEvent ignores
 * the event.
 */
final class DetailTouchListener implements RecyclerView.OnItemTouchListener {
    final DetailActivity activity;

    DetailTouchListener(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionevent) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionevent) {
        return true;
    }

    /**
     * Ignored, so a child asking to disallow interception does not lift the block.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
