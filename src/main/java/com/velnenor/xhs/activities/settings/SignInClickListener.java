/*
 * Sign-in button handler. When the ssoManager reports its services available, the activity starts
 * sign-in directly; otherwise it shows the sign-in options to choose from.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;

/**
 * ClickListener for the SignIn button.
 */
final class SignInClickListener implements View.OnClickListener {

    final UserActivity activity;

    SignInClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.ssoManager.xperiaServicesAvailable) {
            activity.startSignIn();
        } else {
            activity.showSignInOptions();
        }
    }
}
