/*
 * Handles a click on the app-link store button. It records an analytics event that carries the
 * store URL, then opens that URL with an ACTION_VIEW intent through the host's context.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

final class StoreClickListener implements View.OnClickListener {

    final AddonAppLinkComponent owner;

    StoreClickListener(AddonAppLinkComponent addonAppLinkComponent) {
        this.owner = addonAppLinkComponent;
    }

    @Override
    public final void onClick(View v) {
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "detail_activity_component_clicked", "addon_app_link_viewed_application_url_" + this.owner.application.getStoreUrl(), 0L);
        AddonAppLinkComponent addonAppLinkComponent = this.owner;
        // The URL is read from the owner at click time, so it reflects the latest bind; bind only
        // attaches this listener when the store URL is non-empty.
        Uri fromFile = Uri.parse(addonAppLinkComponent.application.getStoreUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, fromFile);
        addonAppLinkComponent.host.getContext().startActivity(intent);
    }
}
