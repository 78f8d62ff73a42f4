package com.velnenor.xhs.widget;

public interface PositionListener {
    /**
     * Receives the new position whenever it changes.
     */
    void onPositionChanged(int position);
}
