package com.velnenor.xhs.activities.newmodel.detail;

/**
 * Builds the screen's components once the experience is available.
 */
final class PopulateRunnable implements Runnable {
    private final SuperDetailActivity activity;

    PopulateRunnable(SuperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SuperDetailActivity.populate(activity);
    }
}
