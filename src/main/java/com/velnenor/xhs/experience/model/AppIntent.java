package com.velnenor.xhs.experience.model;

import android.content.Intent;

public class AppIntent {

    private Intent intent;
    /**
     * The fingerprint of the app that the intent will address.
     */
    private String fingerprint;

    /**
     * Minimum versionNumber of the app that the intent will address.
     */
    private int minVersion;

    /**
     * Whether the app is available on Google Play.
     */
    private boolean availableOnGooglePlay;

    public AppIntent(Intent intent, String fingerprint, int minVersion, boolean availableOnGooglePlay) {
        this.intent = intent;
        this.fingerprint = fingerprint;
        this.minVersion = minVersion;
        this.availableOnGooglePlay = availableOnGooglePlay;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Reads the package straight from the wrapped intent, so intent must be non-null. The result
     * is null when the intent names no package.
     */
    public String getPackageName() {
        return intent.getPackage();
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public boolean isAvailableOnGooglePlay() {
        return availableOnGooglePlay;
    }
}
