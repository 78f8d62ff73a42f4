package com.velnenor.xhs.activities.container;

/**
 * Rebuilds the container's views when its children change.
 */
final class ChildRefreshListener {

    private final ContainerExperienceActivity activity;

    ChildRefreshListener(ContainerExperienceActivity activity) {
        this.activity = activity;
    }

    void onRefresh() {
        activity.refreshUi();
    }
}
