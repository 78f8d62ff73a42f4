package com.velnenor.xhs.fragments;

/**
 * Host of an {@link OfferTermsDialogFragment}: told of the checkbox state and of the result.
 */
public interface OfferTermsListener {
    /**
     * True when Next was pressed, false when the dialog was cancelled.
     */
    void onTermsResult(boolean acceptedTerms);

    /**
     * Follows the terms checkbox, so its state survives dialog rebuilds.
     */
    void setTermsChecked(boolean isChecked);
}
