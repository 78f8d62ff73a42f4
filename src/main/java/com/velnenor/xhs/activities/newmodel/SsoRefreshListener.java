package com.velnenor.xhs.activities.newmodel;

/**
 * Runs after a successful sign-in on the screen: the screen updates for the signed-in user.
 */
final class SsoRefreshListener implements Runnable {
    private final BaseActivityNewModel activity;

    SsoRefreshListener(BaseActivityNewModel activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLoggedIn(true);
    }
}
