/*
 * Passes a cancel on the terms dialog to the fragment's host listener as onSubmitConfirmed(false),
 * the opposite of the agree button.
 */
package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

final class TermsCancelClickListener implements DialogInterface.OnClickListener {
    final TermsAndConditionsDialogFragment fragment;

    TermsCancelClickListener(TermsAndConditionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the fragment's listener is null, the tap does nothing.
        if (fragment.listener != null) {
            fragment.listener.onSubmitConfirmed(false);
        }
    }
}
