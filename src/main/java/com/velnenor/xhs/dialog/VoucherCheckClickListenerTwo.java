package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

/**
 * Listener for TermsConditionsDialog with the same body as VoucherCheckClickListener; it reads the
 * callback only when set.
 */
final class VoucherCheckClickListenerTwo implements DialogInterface.OnClickListener {

    VoucherCheckClickListenerTwo(TermsConditionsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.owner.callback != null) {
            // The callback interface declares no methods, so nothing is notified here.
            DialogCallback callback = this.owner.callback;
        }
    }

    final TermsConditionsDialog owner;
}
