/*
 * Closes the reservation error alert when its OK button is tapped and does nothing else.
 */
package com.velnenor.xhs.activities.detail.action;

import android.content.DialogInterface;

final class VoucherDialogDismissListener implements DialogInterface.OnClickListener {
    final VoucherComponent component;

    VoucherDialogDismissListener(VoucherComponent voucherComponent) {
        component = voucherComponent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
