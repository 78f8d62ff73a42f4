package com.velnenor.xhs.activities;

import com.velnenor.xhs.user.UserSession;

/**
 * Shows the loyalty views of the activity for a signed-in user and hides them otherwise.
 */
final class RefreshUiRunnable implements Runnable {

    private final BaseLoyaltyLevelActivity activity;

    RefreshUiRunnable(BaseLoyaltyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean signedIn = UserSession.getInstance().isSignedIn();
        activity.setLoyaltyVisible(signedIn);
        activity.setLoyaltyEnabled(signedIn);
    }
}
