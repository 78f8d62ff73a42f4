/*
 * Logout button handler; a tap only shows the UserActivity's sign-out fragment and changes no
 * sign-in state itself.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;

/**
 * ClickListener for the logout button.
 */
final class LogoutClickListener implements View.OnClickListener {

    final UserActivity activity;

    LogoutClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showSignOutFragment();
    }
}
