/*
 * Lounge button handler that records acceptance of the terms of use with the source "Lounge". It
 * then asks the push subscription manager for an active-mode update and finishes the UserActivity
 * with a result.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;

import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.settings.SettingsManager;

/**
 * ClickListener for the Lounge button.
 */
final class LoungeClickListener implements View.OnClickListener {

    final UserActivity activity;

    LoungeClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsManager settingsManager = SettingsManager.getInstance();
        settingsManager.acceptTermsOfUse(true, "Lounge");

        PushSubscriptionManager manager = PushSubscriptionManager.getInstance();
        manager.update(SyncMode.ACTIVE);

        activity.finishWithResult();
    }
}
