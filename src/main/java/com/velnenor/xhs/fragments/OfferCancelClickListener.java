/*
 * Tells the host of an OfferTermsDialogFragment that the terms were not accepted, the false
 * counterpart of OfferNextClickListener.
 */
package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class OfferCancelClickListener implements DialogInterface.OnClickListener {
    final OfferTermsDialogFragment fragment;

    OfferCancelClickListener(OfferTermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the fragment has no listener, no host is told.
        if (fragment.listener != null) {
            fragment.listener.onTermsResult(false);
        }
    }
}
