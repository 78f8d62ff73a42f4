package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

final class TermsAgreeClickListener implements DialogInterface.OnClickListener {
    final TermsAndConditionsDialogFragment fragment;

    TermsAgreeClickListener(TermsAndConditionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The host may have cleared the listener, e.g. on back press.
        if (fragment.listener != null) {
            fragment.listener.onSubmitConfirmed(true);
        }
    }
}
