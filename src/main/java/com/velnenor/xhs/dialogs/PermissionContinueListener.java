package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.velnenor.xhs.device.permission.PermissionRequest;

/**
 * Continue: asks the system for every explained permission at once, under the request code of the
 * first one, then closes the dialog.
 */
final class PermissionContinueListener implements DialogInterface.OnClickListener {

    private final EnablePermissionsDialog dialog;

    PermissionContinueListener(EnablePermissionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PermissionRequest[] requests = dialog.requests;
        String[] permissions = new String[requests.length];
        for (int i = 0; i < requests.length; i++) {
            permissions[i] = requests[i].permissionName;
        }
        ActivityCompat.requestPermissions(dialog.getActivity(), permissions, requests[0].requestCode);
        dialog.dismiss();
    }
}
