package com.velnenor.xhs.dialogs;

import com.velnenor.xhs.widget.LinkClickListener;

/**
 * A link in the welcome dialog's privacy consent text shows the terms text in its own dialog.
 */
final class PrivacyConsentLinkListener implements LinkClickListener {
    final WelcomeScreenDialog owner;

    PrivacyConsentLinkListener(WelcomeScreenDialog owner) {
        this.owner = owner;
    }

    @Override
    public void linkClicked(String linkUrl) {
        WelcomeScreenDialog.showPimTermsDialog(owner);
    }
}
