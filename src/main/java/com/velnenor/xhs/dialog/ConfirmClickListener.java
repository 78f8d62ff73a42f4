/*
 * OK-button handler for a voucher with no redeem URL; closes the fragment through dismissDialog,
 * which does nothing when no dialog exists.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dismissDialog();
    }

    ConfirmClickListener(VoucherDialogFragment fragment) {
        this.owner = fragment;
    }

    final VoucherDialogFragment owner;
}
