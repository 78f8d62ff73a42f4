package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

/**
 * Button listener for TermsConditionsDialog; it only reads the owner's callback, after checking it
 * for null.
 */
final class VoucherCheckClickListener implements DialogInterface.OnClickListener {

    VoucherCheckClickListener(TermsConditionsDialog dialog) {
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
