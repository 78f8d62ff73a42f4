package com.velnenor.xhs.activities.settings;

final class SettingsCallbackOnDone implements DoneCallback {
    final SettingsActivity activity;

    SettingsCallbackOnDone(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        // The experiences that load next are marked visited before onLogoClicked runs; the activity
        // stays open.
        activity.reloadExperiences();
        activity.onLogoClicked();
    }
}
