/*
 * Shows a web link addon as a link row; a tap asks the system to view its URL with ACTION_VIEW,
 * which a browser normally handles.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonWebLink;

/**
 * A web link addon; a tap opens the address in the browser.
 */
public class WebLinkComponent extends LinkComponent {

    private final AddonWebLink webLink;

    public WebLinkComponent(AddonWebLink webLink) {
        this.webLink = webLink;
    }

    @Override
    public View createView() {
        return createLinkView(webLink.getTitle(), webLink.getDescription(), webLink.getImageUrl());
    }

    @Override
    public void onClick(View v) {
        // The URL is parsed as given; no scheme is added to an address that lacks one.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink.getUrl())));
    }
}
