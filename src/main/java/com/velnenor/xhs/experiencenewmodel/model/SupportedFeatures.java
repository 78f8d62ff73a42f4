/*
 * Keeps a lazily created singleton map from feature name to the exact version strings the client
 * accepts. checkSupport builds a major.minor string and throws FeatureNotSupportedException when
 * the feature is not registered or the version is not in its list. Versions are compared as
 * strings, not numerically.
 */
package com.velnenor.xhs.experiencenewmodel.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SupportedFeatures extends HashMap<String,List<String>>{

    private static SupportedFeatures instance;

    /**
     * The table is filled only here, when getInstance first builds the singleton.
     */
    private SupportedFeatures(){

        super();

        // List each feature and their version here.
        add("coreExperience", "1.0");
        add("coreMessage", "1.0");
        add("share", "1.0");
        add("coreGroup", "1.0");
        add("settings", "1.0");
        add("experienceWrapper", "1.0");
        add("competition", "1.0");
        add("stagedEvent", "1.0");
        add("questionnaire", "1.0");
        add("trivia", "1.0");
        add("androidLink", "1.0");
        add("webLink", "1.0");
        add("offer", "1.0");
        add("genericVoucher", "1.0");
        add("lottery", "1.0");
        add("albumList", "1.0");
        add("albumDownload", "1.0");
        add("imageListAddon", "1.0");
        add("appIntentAddon", "1.0");
        add("textAddon", "1.0");
        add("videoListAddon", "1.0");
        add("experienceLinkAddon", "1.0");

        // and it's possible to have more than one version supported
        add("uclChallenge", "1.0", "2.0");
        add("core::participation::participant", "1.0");
        add("core::participation::stagedEvent", "1.0");
        add("ucl::matchDay", "1.0");
        add("core::participation::sports::matchPredictable", "1.0", "1.1");
        add("core::participation::sports::userMatchPrediction", "1.0", "1.1");
        add("core::participation::userScore", "1.0");
        add("core::participation::leaderboard", "1.0");
        add("prize", "1.0");
        add("newsFeed", "1.0");
        add("reference", "1.0");
    }

    public static SupportedFeatures getInstance() {

        if (instance == null) {
            instance = new SupportedFeatures();
        }
        return instance;
    }

    public void checkSupport(String feature, int major, int minor) throws FeatureNotSupportedException {
        // Example: uclChallenge with 2 and 0 becomes "2.0" and passes, while 1 and 1 becomes "1.1"
        // and throws. "1.10" and "1.1" are different strings.
        checkSupport(feature, major + "." + minor);
    }

    public void checkSupport(String feature, String version) throws FeatureNotSupportedException {

        if (containsKey(feature)) {
            List<String> features = get(feature);
            if (!features.contains(version))
                throw new FeatureNotSupportedException(feature, features, version);
        } else {
            // Unknown features raise the same exception, with an empty list of supported versions.
            throw new FeatureNotSupportedException(feature, new ArrayList<String>(), version);
        }
    }


    private void add(String feature, String... versions) {

        // Arrays.asList returns a fixed-size list, and a second add for the same feature would
        // replace the first rather than merge.
        put(feature, Arrays.asList(versions));
    }

    /**
     * Non-static inner class, so it is created through the SupportedFeatures instance. super() is
     * called with no message, so the details are available only through getErrorString.
     */
    public class FeatureNotSupportedException extends Exception {

        private String name;
        private List<String> versionsSupported;
        private String versionRequired;

        FeatureNotSupportedException(String name, List versionsSupported, String versionRequired) {

            super();
            this.name = name;
            this.versionsSupported = versionsSupported;
            this.versionRequired = versionRequired;

        }

        /**
         * Example: "Feature not supported by client: name= uclChallenge versions supported [1.0,
         * 2.0] version required 1.1".
         */
        public String getErrorString() {

            return "Feature not supported by client: name= " + name + " " +
                    "versions supported " + versionsSupported.toString() + " " +
                    "version required " + versionRequired;
        }
    }
}
