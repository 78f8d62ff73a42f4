package com.velnenor.xhs.activities;

import com.velnenor.xhs.user.UserSession;

/**
 * Checks again, on the UI thread, whether a signed-in user can register for a higher level.
 */
final class RefreshMembershipRunnable implements Runnable {

    private final BaseLoyaltyLevelActivity activity;

    RefreshMembershipRunnable(BaseLoyaltyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSignInCompleted(UserSession.getInstance().isSignedIn());
    }
}
