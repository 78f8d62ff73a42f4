package com.velnenor.xhs.activities.welcome;

/**
 * Implemented by the activity hosting LegalDisclaimerScreenFragment.
 */
public interface LegalDisclaimerListener {
    /**
     * @param accepted true when the user agreed to the terms, false when the user chose to exit.
     */
    void onLegalDisclaimerClicked(boolean accepted);
}
