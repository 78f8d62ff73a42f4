package com.velnenor.xhs.activities.main;

final class ActivityRefreshListener implements androidx.swiperefreshlayout.widget.p {

    final RefreshableActivity activity;

    ActivityRefreshListener(RefreshableActivity activity) {
        this.activity = activity;
    }

    /**
     * Refresh callback: reloads experiences, passing false to loadExperiences.
     */
    @Override
    public void a() {
        activity.loadExperiences(false);
    }
}
