package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonAppIntent;

/**
 * An app intent addon; a tap starts the intent, or opens the app's store page when no installed
 * app takes it and the app is on Google Play.
 */
public class AppIntentComponent extends LinkComponent {

    private final AddonAppIntent appIntent;

    public AppIntentComponent(AddonAppIntent appIntent) {
        this.appIntent = appIntent;
    }

    @Override
    public View createView() {
        return createLinkView(appIntent.getTitle(), appIntent.getDescription(), appIntent.getImageUrl());
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(appIntent.getIntent());
        } catch (ActivityNotFoundException e) {
            if (appIntent.isAvailableOnGooglePlay()) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appIntent.getPackageName())));
                } catch (ActivityNotFoundException storeMissing) {
                    // No app can open the store page; nothing more to open.
                }
            }
        }
    }
}
