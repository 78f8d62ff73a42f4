/*
 * Dismisses the dialog and picks the next step in order. When canRetry is set, the activity
 * resumes if needed and shows the sign-in options again. Otherwise it shows the welcome screen if
 * there is one and its sign-in layout is GONE, or else finishes.
 */
package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;
import android.view.View;

final class DismissExitDialogListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    DismissExitDialogListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (activity.canRetry) {
            activity.resumeIfNecessary();
            activity.showSignInOptions();
        } else if (activity.hasWelcomeScreen
                && activity.welcomeSignInLayout.getVisibility() == View.GONE) {
            activity.showWelcomeScreen();
        } else {
            activity.finish();
        }
    }
}
