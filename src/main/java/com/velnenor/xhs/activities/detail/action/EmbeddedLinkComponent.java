/*
 * An action-button component that opens a link taken from the host's experience. The constructor
 * looks for a web link module first and falls back to an Android intent link, keeping whichever it
 * finds. performAction sends that link to the host's web or intent opener, and the button label
 * comes from the same link. No terms are shown, and the status bar is hidden on bind.
 */
package com.velnenor.xhs.activities.detail.action;

import android.view.View;

import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.experiencemodel.model.modules.AbstractEmbeddedLink;
import com.velnenor.xhs.experiencemodel.model.modules.EmbeddedAndroidLink;
import com.velnenor.xhs.experiencemodel.model.modules.EmbeddedWebLink;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

public final class EmbeddedLinkComponent extends ActionButtonComponent {
    private AbstractEmbeddedLink link;

    public EmbeddedLinkComponent(View view, DetailHost detailHost) {
        super(view, detailHost);
        // The web link wins. If the experience has one, the Android link is never looked up. If
        // neither module exists, link stays null, so the label is empty and a tap does nothing but
        // enable the button.
        Modules modules = this.host.getExperience().getModuleOfType(ModulesType.EMBEDDED_WEB_LINK, 1);
        if (modules != null) {
            this.link = (AbstractEmbeddedLink) modules;
            return;
        }

        modules = this.host.getExperience().getModuleOfType(ModulesType.EMBEDDED_ANDROID_LINK, 1);
        if (modules != null) {
            this.link = (AbstractEmbeddedLink) modules;
        }
    }

    @Override
    public final void bind() {
        super.bind();
        hideStatusBar();
    }

    @Override
    public final void performAction() {
        AbstractEmbeddedLink embeddedLink = this.link;
        if (embeddedLink != null) {
            if ((embeddedLink instanceof EmbeddedWebLink)) {
                this.host.openWebLink(((EmbeddedWebLink)embeddedLink).getWebLinkUrl());
            } else if (embeddedLink instanceof EmbeddedAndroidLink) {
                this.host.openIntentLink(((EmbeddedAndroidLink)embeddedLink).getAndroidIntentLink());
            }
        }
        // This runs after every tap, so the button is enabled even when link is null or is some
        // other subtype.
        enableActionButton();
    }

    @Override
    public final String getButtonLabel() {
        AbstractEmbeddedLink embeddedLink = this.link;
        if (embeddedLink != null) {
            return embeddedLink.getLabel();
        }
        return "";
    }

    @Override
    public final String getTermsText() {
        return "";
    }

    @Override
    public final boolean hasTerms() {
        return false;
    }

    @Override
    final boolean requiresTerms() {
        return false;
    }
}
