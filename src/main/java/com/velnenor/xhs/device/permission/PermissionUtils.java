package com.velnenor.xhs.device.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sonyericsson.xhs.R;

/**
 * Runtime permission helpers for the PermissionRequest constants of this package.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context, PermissionRequest request) {
        return ContextCompat.checkSelfPermission(context, request.permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the one permission; the answer comes back with the request's code.
     */
    public static void requestPermission(Activity activity, PermissionRequest request) {
        ActivityCompat.requestPermissions(activity, new String[]{request.permissionName}, request.requestCode);
    }

    public static String getDialogTitle(Context context) {
        return context.getString(R.string.runtimepermission_strings_somc_dialog2_title_txt, context.getString(R.string.app_name));
    }

    /**
     * The rationale between the common explanation lines, each part separated by a blank line.
     */
    public static String formatRationale(Context context, String rationale) {
        return context.getString(R.string.runtimepermission_strings_somc_dialog2_body1_txt,
                context.getString(R.string.app_name)) + "\n\n" + rationale
                + "\n\n" + context.getString(R.string.runtimepermission_strings_somc_dialog2_body2_txt);
    }

    /**
     * After a denial the user is told what the permission is for, with a button that opens the
     * app's settings where it can still be granted.
     */
    public static void showPermissionDeniedMessage(Activity activity, String text) {
        com.velnenor.xhs.util.permission.PermissionUtils.showRationaleDialog(activity, text, null, null);
    }
}
