package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class OfferShowListener implements DialogInterface.OnShowListener {
    final OfferTermsDialogFragment fragment;
    final CheckBox checkBox;

    OfferShowListener(OfferTermsDialogFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons exist only once shown: apply the starting tick and let Next follow it.
        checkBox.setChecked(fragment.termsChecked);
        fragment.updateAgreeButton(fragment.termsChecked);
    }
}
