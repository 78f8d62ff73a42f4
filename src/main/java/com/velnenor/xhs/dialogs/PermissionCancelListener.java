package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * Cancel: closes the dialog without asking for any permission.
 */
final class PermissionCancelListener implements DialogInterface.OnClickListener {

    private final EnablePermissionsDialog dialog;

    PermissionCancelListener(EnablePermissionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
