/*
 * Stops the pull-to-refresh spinner of the activity that owns the load callback.
 */
package com.velnenor.xhs.activities.main;

final class HideLoadingRunnable implements Runnable {

    final ExperiencesLoadCallback callback;

    HideLoadingRunnable(ExperiencesLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.swipeRefresh.setRefreshing(false);
    }
}
