package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;

/**
 * Simple click listener for dismissing a dialog.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    /**
     * Constructor.
     *
     * @param userActivity the activity
     */
    DismissDialogClickListener(UserActivity userActivity) {
        this.activity = userActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog; no activity state changes here.
        dialog.dismiss();
    }
}
