/*
 * Routes StartMenu on each privacy-policy value. When the user is logged in and the value is true,
 * the policy screen opens for result; otherwise showStartFragment continues startup, and the
 * Boolean cast is never reached for a logged-out user.
 */
package com.velnenor.xhs.activities;

import androidx.lifecycle.Observer;

import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.settings.SettingsManager;

final class PrivacyPolicyObserver implements Observer {

    final StartMenu menu;

    PrivacyPolicyObserver(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onChanged(Object isUpdateRequired) {
        if (SettingsManager.getInstance().isLoggedIn() && (Boolean) isUpdateRequired) {
            UserActivity.startForResult(menu, "start_menu_privacy_policy");
        } else {
            menu.showStartFragment();
        }
    }
}
