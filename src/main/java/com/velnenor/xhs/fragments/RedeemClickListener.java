/*
 * Builds a view intent from the voucher's URL, starts it, and then closes the dialog, using
 * VoucherReservedDialog's static helpers for both steps.
 */
package com.velnenor.xhs.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Redeem now" opens the voucher's redemption URL and closes the dialog.
 */
final class RedeemClickListener implements DialogInterface.OnClickListener {
    final VoucherReservedDialog dialog;

    RedeemClickListener(VoucherReservedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.voucher.getUrl()));
        // The helper receives the dialog because this listener holds no Context of its own to
        // start the activity from.
        VoucherReservedDialog.startActivitySafely(dialog, intent);
        VoucherReservedDialog.dismissIfShowing(dialog);
    }
}
