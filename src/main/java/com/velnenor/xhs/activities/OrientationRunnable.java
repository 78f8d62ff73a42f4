/*
 * Deferred task that applies a stored screen-orientation constant to a BaseActivity when it runs.
 */
package com.velnenor.xhs.activities;

final class OrientationRunnable implements Runnable {

    final BaseActivity activity;
    final int orientation;

    OrientationRunnable(BaseActivity activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
    }

    @Override
    public final void run() {
        activity.setRequestedOrientation(orientation);
    }
}
