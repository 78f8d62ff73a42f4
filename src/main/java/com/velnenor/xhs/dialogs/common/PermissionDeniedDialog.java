package com.velnenor.xhs.dialogs.common;

import android.app.Activity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.device.permission.PermissionUtils;

/**
 * Tells the user that sign-in needs the account permission, with a button to the app's settings.
 */
public final class PermissionDeniedDialog {

    private PermissionDeniedDialog() {
    }

    public static void show(Activity activity) {
        PermissionUtils.showPermissionDeniedMessage(activity,
                activity.getString(R.string.dialog_informative_account_permission_text, activity.getString(R.string.app_name)));
    }
}
