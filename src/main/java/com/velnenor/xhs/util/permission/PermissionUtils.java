package com.velnenor.xhs.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnenor.xhs.dialog2.DialogUtils;
import com.sonyericsson.xhs.R;

/**
 * Utility methods for managing runtime permissions.
 */
public final class PermissionUtils {

    /**
     * Requests permission for the given PermissionRequest.
     * @param activity The activity to use
     * @param request The permission request object
     */
    public static void requestPermission(Activity activity, PermissionRequest request) {

        // Asks for exactly one permission per call. The request id lets the result be mapped back
        // through getPermissionRequestFromRequestId, so ids must stay distinct.
        ActivityCompat.requestPermissions(activity,
                new String[]{request.getPermission()}, request.getRequestId());
    }

    /**
     * Returns true if the given permission is granted, otherwise false.
     * @param context Is the context where this is called.
     * @param permissionRequest Is the PermissionRequest object to check against.
     * @return True if the permission is granted, false if not.
     */
    public static boolean hasPermission(Context context, PermissionRequest permissionRequest) {

        // Any result other than PERMISSION_GRANTED, including denied, counts as not granted.
        return ContextCompat.checkSelfPermission(context,
                permissionRequest.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Displays the provided message in a dialog whose continue button opens the application
     * settings screen.
     * @param activity activity the dialog will be shown at
     * @param message the message to be shown to the user
     * @param permissionListener the listener notified after the settings screen is opened
     * @param cancelListener the listener to be set on cancel button
     */
    public static void showRationaleDialog(Activity activity, String message,
            DialogInterface.OnClickListener permissionListener,
            DialogInterface.OnClickListener cancelListener) {

        // The continue button is wrapped in OpenSettingsClickListener, so permissionListener runs
        // only after the settings screen was started. It never runs if activity is null there.
        // cancelListener is passed through unchanged.
        DialogUtils.showConfirmDialog(
                activity,
                activity.getString(R.string.runtimepermission_strings_somc_dialog2_title_txt, activity.getString(R.string.app_name)),
                buildRationaleMessage(activity, message),
                new OpenSettingsClickListener(activity, permissionListener),
                cancelListener,
                activity.getString(R.string.dialog_button_continue)
        );
    }

    /**
     * Helper method for building rationale messaged shown in rationale dialogs
     * @param context Is the context to use to get strings
     * @param message Is the message to display to the user
     * @return The rationale message to display to the user
     */
    private static String buildRationaleMessage(Context context, String message) {
        // The layout is body1, a blank line, the caller's message, a blank line, then body2. For
        // example "A\n\nB\n\nC" for body1 A, message B and body2 C.
        return context.getString(R.string.runtimepermission_strings_somc_dialog2_body1_txt, context.getString(R.string.app_name))
                + "\n\n"
                + message
                + "\n\n"
                + context.getString(R.string.runtimepermission_strings_somc_dialog2_body2_txt);
    }

}
