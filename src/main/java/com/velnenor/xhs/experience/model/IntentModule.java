package com.velnenor.xhs.experience.model;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URISyntaxException;

import org.json.JSONObject;

/**
 * An intent module contains information on how other apps can be launched using an intent.
 */
public class IntentModule {

    private String mFingerprint;
    private int mMinVersion;
    private boolean mAvailableOnGooglePlay;

    private Intent mIntent;

    public IntentModule(Intent intent, String fingerprint, int minVersion, boolean availableOnGooglePlay) {
        mIntent = intent;
        mFingerprint = fingerprint;
        mMinVersion = minVersion;
        mAvailableOnGooglePlay = availableOnGooglePlay;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public String getPackageName() {
        // Returns null when the intent carries no explicit package.
        return mIntent.getPackage();
    }

    public String getFingerprint() {
        return mFingerprint;
    }

    public int getMinVersion() {
        return mMinVersion;
    }

    public boolean isAvailableOnGooglePlay() {
        return mAvailableOnGooglePlay;
    }

    /**
     * Creates a json representation of the IntentModule. The json representation has the following structure:
     * <pre>
     * {
     *     intentUri : String,
     *     fingerprint : String,
     *     minVersion : int,
     *     availableOnGooglePlay : boolean
     * }
     * </pre>
     *
     * The intent is stored as its uri.
     * @return returns the json string.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(new JsonRepresentation(this));
    }

    /**
     * Returns null when the JSON cannot be mapped or the stored intent URI does not parse; both
     * errors are only printed. A missing minVersion or availableOnGooglePlay reads back as 0 or
     * false.
     */
    public static IntentModule fromJson(JSONObject intentModuleJson) {
        IntentModule intentModule = null;
        try {
            Gson gson = new Gson();
            IntentModule.JsonRepresentation jsonRepresentation = gson.fromJson(
                    intentModuleJson.toString(), IntentModule.JsonRepresentation.class);

            intentModule = jsonRepresentation.toIntentModule();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return intentModule;
    }

    /**
     * The json representation is used to parse the intent module to a json string.
     * Note that the intent is stored as its uri. The field names are the json keys.
     */
    private class JsonRepresentation {

        /**
         * Renaming these fields changes the JSON keys, so previously stored modules would no
         * longer read back.
         */
        private String intentUri;
        private String fingerprint;
        private int minVersion;
        private boolean availableOnGooglePlay;

        JsonRepresentation(IntentModule intentModule) {
            // parseUri in toIntentModule recognises this intent: form, so action, package and
            // extras survive the round trip through toJson and fromJson.
            intentUri = intentModule.getIntent().toUri(Intent.URI_INTENT_SCHEME);
            fingerprint = intentModule.getFingerprint();
            minVersion = intentModule.getMinVersion();
            availableOnGooglePlay = intentModule.isAvailableOnGooglePlay();
        }

        /**
         * Returns null on a malformed URI instead of throwing.
         */
        final IntentModule toIntentModule() {
            IntentModule intentModule = null;

            try {
                intentModule = new IntentModule(Intent.parseUri(intentUri, 0), fingerprint, minVersion, availableOnGooglePlay);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            return intentModule;
        }
    }
}
