/*
 * Handles the voucher dialog's "later" button, shown beside redeem when a redeem URL exists, by
 * dismissing the fragment.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dismiss();
    }

    DismissClickListener(VoucherDialogFragment fragment) {
        this.owner = fragment;
    }

    final VoucherDialogFragment owner;
}
