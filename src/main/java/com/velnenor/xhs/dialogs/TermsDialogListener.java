package com.velnenor.xhs.dialogs;

/**
 * Host of a {@link TermsAndConditionsDialogFragment}.
 */
public interface TermsDialogListener {
    /**
     * True when the user agreed to the terms, false when cancelled.
     */
    void onSubmitConfirmed(boolean confirmed);
}
