package com.velnenor.xhs.activities.detail;

import android.view.MotionEvent;

import androidx.recyclerview.widget.bm;

/**
 * Handed every touch event: a always answers true and b ignores the event.
 */
final class DetailTouchListener implements bm {
    final DetailActivity activity;

    DetailTouchListener(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void b(MotionEvent motionevent) {
    }

    @Override
    public final boolean a(MotionEvent motionevent) {
        return true;
    }
}
