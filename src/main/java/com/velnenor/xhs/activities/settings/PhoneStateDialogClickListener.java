package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;

/**
 * Listens to permission request rationale dialog button clicks.
 */
final class PhoneStateDialogClickListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    /**
     * Constructor.
     *
     * @param activity the activity
     */
    PhoneStateDialogClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Either button continues as if granted, so declining the phone state permission never
        // blocks sign-in.
        activity.onPhoneStatePermissionGranted();
    }
}
