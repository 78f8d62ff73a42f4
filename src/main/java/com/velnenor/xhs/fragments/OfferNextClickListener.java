package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class OfferNextClickListener implements DialogInterface.OnClickListener {
    final OfferTermsDialogFragment fragment;

    OfferNextClickListener(OfferTermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Next is enabled only with the terms checked, so this accepts them.
        if (fragment.listener != null) {
            fragment.listener.onTermsResult(true);
        }
    }
}
