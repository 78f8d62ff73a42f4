package com.velnenor.xhs.activities.newmodel;

/**
 * Puts back the orientation the screen requested before Back forced portrait.
 */
final class OrientationRestorer implements Runnable {
    private final BaseActivityNewModel activity;
    private final int orientation;

    OrientationRestorer(BaseActivityNewModel activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(orientation);
    }
}
