package com.velnenor.xhs.activities.newmodel.detail;

/**
 * The membership changed: the components are built again, as they read the current state.
 */
final class MembershipRunnable implements Runnable {
    private final SuperDetailActivity activity;

    MembershipRunnable(SuperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.detailComponents != null) {
            SuperDetailActivity.populate(activity);
        }
    }
}
