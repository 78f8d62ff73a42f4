/*
 * Posted by ExperienceDetailActivity.reloadExperience through ExperienceHelper. When run, it hands
 * over to onExperienceReloaded unless the activity is finishing.
 */
package com.velnenor.xhs.activities.detail;

/**
 * Posted once the experience model has been reloaded.
 */
final class ExperienceReloadRunnable implements Runnable {

    private final ExperienceDetailActivity activity;

    ExperienceReloadRunnable(ExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity skips the reset, so onLoadFinished is not called either.
        if (!activity.isFinishing()) {
            activity.onExperienceReloaded();
        }
    }
}
