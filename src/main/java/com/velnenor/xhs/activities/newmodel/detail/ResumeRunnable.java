package com.velnenor.xhs.activities.newmodel.detail;

/**
 * Runs after a fetch started on resume: the components are built again from the fetched
 * experience.
 */
final class ResumeRunnable implements Runnable {
    private final SuperDetailActivity activity;

    ResumeRunnable(SuperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SuperDetailActivity.populate(activity);
    }
}
