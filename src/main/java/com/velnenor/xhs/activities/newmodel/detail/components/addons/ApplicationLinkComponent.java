/*
 * Shows an application link as a link row with the app's icon; a tap hands the store address to
 * whatever app takes ACTION_VIEW for it.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonApplicationLink;

/**
 * An application link addon; a tap opens the app's store page.
 */
public class ApplicationLinkComponent extends LinkComponent {

    private final AddonApplicationLink applicationLink;

    public ApplicationLinkComponent(AddonApplicationLink applicationLink) {
        this.applicationLink = applicationLink;
    }

    @Override
    public View createView() {
        // Passes the icon address as the row image; createLinkView skips loading when it is null
        // or empty.
        return createLinkView(applicationLink.getTitle(), applicationLink.getDescription(), applicationLink.getIconUrl());
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(applicationLink.getStoreUrl())));
    }
}
