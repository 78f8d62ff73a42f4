/*
 * Button listener that closes the dialog and then passes the same dialog to an optional dismiss
 * listener. This lets a plain dismiss callback be attached to a dialog button.
 */
package com.velnenor.xhs.dialog2;

import android.content.DialogInterface;

final class DismissThenNotifyListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnDismissListener listener;

    DismissThenNotifyListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A null listener is allowed; the dialog is still dismissed.
        dialogInterface.dismiss();
        if (listener != null) {
            listener.onDismiss(dialogInterface);
        }
    }
}
