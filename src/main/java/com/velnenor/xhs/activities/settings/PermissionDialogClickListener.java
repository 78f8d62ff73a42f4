package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listens to permission request rationale dialog button clicks.
 */
final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    /**
     * Constructor.
     *
     * @param activity the activity
     */
    PermissionDialogClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Used for both rationale buttons, so positive and negative clicks take the same path. A
        // GONE welcome layout means sign-in options replaced it.
        if (activity.hasWelcomeScreen && activity.welcomeSignInLayout.getVisibility() == View.GONE) {
            // Go back to welcome screen that is hidden by the sign in options screen
            activity.showWelcomeScreen();
        } else {
            // The only option at this point is to finish activity
            activity.finish();
        }
    }
}
