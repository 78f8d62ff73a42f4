/*
 * Holds an Android intent link that round-trips through Gson. The four plain fields are
 * serialized, while the parsed Intent is kept transient and rebuilt from the URI text, both in the
 * constructor and in fromJson.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import android.content.Intent;

import com.google.gson.Gson;

import java.net.URISyntaxException;

public class AndroidIntentLink {
    private String intentUri;
    private String fingerprint;
    private int minVersion;
    private boolean availableOnGooglePlay;

    /**
     * Left out of Gson output. An instance created by Gson has this null until fromJson parses
     * intentUri again.
     */
    private transient Intent mIntent;

    public AndroidIntentLink(String intentUri, String fingerprint, int minVersion,
                             boolean availableOnGooglePlay) throws URISyntaxException {
        this.intentUri = intentUri;
        this.fingerprint = fingerprint;
        this.minVersion = minVersion;
        this.availableOnGooglePlay = availableOnGooglePlay;
        // Flags 0 parses the URI with default rules. A malformed URI throws URISyntaxException, so
        // the constructor never finishes.
        mIntent = Intent.parseUri(intentUri, 0);
    }

    public Intent getIntent() {
        return mIntent;
    }

    public String getPackageName() {
        // Returns null when the URI names no package.
        return mIntent.getPackage();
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

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static AndroidIntentLink fromJson(String json) throws URISyntaxException {
        Gson gson = new Gson();
        AndroidIntentLink androidIntentLink = gson.fromJson(json, AndroidIntentLink.class);
        androidIntentLink.mIntent = Intent.parseUri(androidIntentLink.intentUri, 0);
        return androidIntentLink;
    }
}
