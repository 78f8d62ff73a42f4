package com.velnenor.xhs.dialogs;

/**
 * Host activity of an {@link OfferTermsDialogFragment}.
 */
public interface OfferTermsDialogListener {
    /**
     * True when the terms were accepted with Next, false when the dialog was cancelled.
     */
    void onTermsResult(boolean isAccepted);

    /**
     * Follows the accept checkbox, so a rebuilt dialog starts with the same tick.
     */
    void onTermsCheckedChanged(boolean isAccepted);
}
