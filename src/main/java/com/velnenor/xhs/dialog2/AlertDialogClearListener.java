/*
 * Clears the shared current-alert reference in DialogUtils when the alert is dismissed, so a later
 * dismissAlertDialog call does not act on a closed dialog.
 */
package com.velnenor.xhs.dialog2;

import android.content.DialogInterface;

final class AlertDialogClearListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogUtils.currentAlertDialog = null;
    }
}
