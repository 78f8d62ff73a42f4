/*
 * Makes the same welcome-or-finish choice as the dismiss listeners but leaves the dialog itself
 * alone. The welcome screen is shown only when the activity has one and its sign-in layout is
 * GONE; otherwise the activity finishes.
 */
package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;
import android.view.View;

final class ExitDialogListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    ExitDialogListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (activity.hasWelcomeScreen
                && activity.welcomeSignInLayout.getVisibility() == View.GONE) {
            activity.showWelcomeScreen();
        } else {
            activity.finish();
        }
    }
}
