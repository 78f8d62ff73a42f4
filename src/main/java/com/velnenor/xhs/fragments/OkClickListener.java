/*
 * Closes the owning VoucherReservedDialog on OK through dismissIfShowing, the same action
 * LaterClickListener takes.
 */
package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    final VoucherReservedDialog dialog;

    OkClickListener(VoucherReservedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VoucherReservedDialog.dismissIfShowing(dialog);
    }
}
