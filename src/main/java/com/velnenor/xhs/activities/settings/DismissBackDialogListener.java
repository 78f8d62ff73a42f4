/*
 * Dismisses the dialog, then shows the UserActivity's welcome screen when the activity has one and
 * its welcome sign-in layout is GONE. In every other case, including a layout that is only
 * INVISIBLE, the activity finishes.
 */
package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;
import android.view.View;

final class DismissBackDialogListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    DismissBackDialogListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (activity.hasWelcomeScreen
                && activity.welcomeSignInLayout.getVisibility() == View.GONE) {
            activity.showWelcomeScreen();
        } else {
            activity.finish();
        }
    }
}
