package com.velnenor.xhs.dialogs.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.velnenor.xhs.dialog2.DialogUtils;

/**
 * The app's one message dialog and one progress dialog, as the new-model screens show them.
 */
public final class PermissionRationaleDialog {

    private PermissionRationaleDialog() {
    }

    /**
     * A message with a single OK button; listener runs when it is tapped.
     */
    public static void show(Activity activity, String title, String message,
                            DialogInterface.OnClickListener listener, boolean cancelable) {
        DialogUtils.showMessageDialog(activity, title, message, listener, cancelable);
    }

    /**
     * Shows the progress dialog with the message, replacing any earlier one.
     */
    public static void show(Activity activity, String message) {
        DialogUtils.showProgress(activity, message);
    }

    public static void showProgress(Activity activity, String message) {
        show(activity, message);
    }

    public static void dismiss() {
        DialogUtils.dismissProgress();
    }
}
