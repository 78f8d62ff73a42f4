package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

final class OfferNextClickListener implements DialogInterface.OnClickListener {
    final OfferTermsDialogFragment fragment;

    OfferNextClickListener(OfferTermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Next is enabled only with the box ticked, so this accepts the terms.
        if (fragment.feedback != null) {
            fragment.feedback.onTermsResult(true);
        }
    }
}
