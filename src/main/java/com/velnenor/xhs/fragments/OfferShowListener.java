package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class OfferShowListener implements DialogInterface.OnShowListener {
    final OfferTermsDialogFragment fragment;

    OfferShowListener(OfferTermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons exist only once shown: restore the checkbox and let Next follow it.
        fragment.termsCheckBox.setChecked(fragment.termsChecked);
        fragment.updateOfferButton(fragment.dialog, fragment.termsChecked);
    }
}
