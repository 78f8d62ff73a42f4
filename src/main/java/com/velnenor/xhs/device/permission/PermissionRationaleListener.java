/*
 * Dialog button that hands its stored activity and request to PermissionUtils.requestPermission,
 * so the system prompt follows the rationale.
 */
package com.velnenor.xhs.device.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Continue button of a rationale dialog: asks the system for the permission.
 */
public final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final PermissionRequest request;

    public PermissionRationaleListener(Activity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer returns to the activity under the request's code.
        PermissionUtils.requestPermission(activity, request);
    }
}
