/*
 * Connects the pull-to-refresh gesture to the activity's experience reload, and passes false on
 * every refresh.
 */
package com.velnenor.xhs.activities.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RefreshableActivity activity;

    ActivityRefreshListener(RefreshableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadExperiences(false);
    }
}
