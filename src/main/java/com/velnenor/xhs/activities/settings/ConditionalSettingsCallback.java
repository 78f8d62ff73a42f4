package com.velnenor.xhs.activities.settings;

final class ConditionalSettingsCallback implements DoneCallback {
    final SettingsActivity activity;
    final boolean enabled;

    ConditionalSettingsCallback(SettingsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onDone() {
        // When enabled is false this does nothing; otherwise it marks the next experiences visited,
        // handles the logo, then finishes.
        if (enabled) {
            activity.reloadExperiences();
            activity.onLogoClicked();
            activity.finish();
        }
    }
}
