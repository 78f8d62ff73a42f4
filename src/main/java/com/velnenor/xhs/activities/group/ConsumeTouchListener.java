package com.velnenor.xhs.activities.group;

import android.view.MotionEvent;

import androidx.recyclerview.widget.bm;

final class ConsumeTouchListener implements bm {
    final GroupActivity activity;

    ConsumeTouchListener(GroupActivity groupActivity) {
        activity = groupActivity;
    }

    @Override
    public final boolean a(MotionEvent e) {
        // consume all touch events
        return true;
    }

    @Override
    public final void b(MotionEvent e) {
    }
}
