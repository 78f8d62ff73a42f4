package com.velnenor.xhs.activities.welcome;

import com.velnenor.xhs.widget.LinkClickListener;

/**
 * Receives the links tapped in the legal disclaimer text; they open the personal data dialog.
 */
final class LegalLinkClickListener implements LinkClickListener {

    private final LegalDisclaimerScreenFragment fragment;

    LegalLinkClickListener(LegalDisclaimerScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void linkClicked(String linkUrl) {
        LegalDisclaimerScreenFragment.showPersonalDataDialog(fragment);
    }
}
