package com.velnenor.xhs.activities.settings;

final class SettingsCallbackOnDone implements DoneCallback {
    final SettingsActivity activity;

    SettingsCallbackOnDone(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        // Accounts are refreshed before onLogoClicked runs; the activity stays open.
        activity.refreshAccounts();
        activity.onLogoClicked();
    }
}
