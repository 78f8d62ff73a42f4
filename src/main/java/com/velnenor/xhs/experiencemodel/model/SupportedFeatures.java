/*
 * Maps each module type string to the "major.minor" version strings the client accepts, and
 * rejects anything else with an exception. The table is filled once in the private constructor.
 * getInstance creates that single map on its first call and returns the same one afterwards.
 * checkSupport builds the version string from the two numbers and throws
 * FeatureNotSupportedException when the module is unknown or its version is not listed.
 */
package com.velnenor.xhs.experiencemodel.model;

import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * This class keeps the information about all the supported features and versions
 */
public class SupportedFeatures extends HashMap<String, List<String>> {

    private static SupportedFeatures instance;

    private SupportedFeatures() {
        super();
        // Each entry here lists a single version; the questionnaire module accepts only "4.0", so
        // a 3.x or 4.1 questionnaire is rejected.
        add(ModulesType.CORE_GROUP.getType(), "2.0");
        add(ModulesType.CORE_COMPETITION.getType(), "2.0");
        add(ModulesType.CORE_QUESTIONNAIRE.getType(), "4.0");
        add(ModulesType.CORE_LOTTERY.getType(), "2.0");
        add(ModulesType.CORE_OFFER.getType(), "2.0");
        add(ModulesType.CORE_PROMOTION.getType(), "1.0");
        add(ModulesType.CORE_MESSAGE.getType(), "1.0");
        add(ModulesType.SHARE.getType(), "1.0");
        add(ModulesType.SETTINGS.getType(), "1.0");
        add(ModulesType.EXPERIENCE_WRAPPER.getType(), "1.0");
        add(ModulesType.TRIVIA.getType(), "1.0");
        add(ModulesType.ADDON_ANDROID_LINK.getType(), "1.0");
        add(ModulesType.ADDON_WEB_LINK.getType(), "1.0");
        add(ModulesType.GENERIC_VOUCHER.getType(), "1.0");
        add(ModulesType.ALBUM_LIST.getType(), "1.0");
        add(ModulesType.ALBUM_DOWNLOAD.getType(), "1.0");
        add(ModulesType.ADDON_IMAGE_LIST.getType(), "1.0");
        add(ModulesType.ADDON_APP_INTENT.getType(), "1.0");
        add(ModulesType.ADDON_TEXT.getType(), "1.0");
        add(ModulesType.ADDON_VIDEO_LIST.getType(), "1.0");
        add(ModulesType.ADDON_EXPERIENCE_LINK.getType(), "1.0");
        add(ModulesType.STAGED_EVENT.getType(), "1.0");
        add(ModulesType.REFERENCE.getType(), "1.0");
        add(ModulesType.EMBEDDED_ANDROID_LINK.getType(), "1.0");
        add(ModulesType.EMBEDDED_WEB_LINK.getType(), "1.0");
    }

    /**
     * It is a singleton which returns the single instance of this class
     */
    public static SupportedFeatures getInstance() {
        if (instance == null) {
            instance = new SupportedFeatures();
        }
        return instance;
    }

    /**
     * Check if a feature is supported
     *
     * @param name  The name of the feature to check
     * @param major The major version of the feature
     * @param minor The minor version of the feature
     * @throws com.velnenor.xhs.experiencemodel.model.SupportedFeatures.FeatureNotSupportedException If the
     *                                                                                                 feature not
     *                                                                                                 supported
     */
    public void checkSupport(String name, int major, int minor) throws FeatureNotSupportedException {
        // Example: major 4 and minor 0 give "4.0"; major 2 and minor 10 give "2.10". The result is
        // matched as a whole string, not compared numerically.
        String version = major + "." + minor;
        checkSupport(name, version);
    }

    private void checkSupport(String name, String version) throws FeatureNotSupportedException {
        // An unknown module gets an empty supported-versions list in the exception, while a known
        // module reports the versions it does accept.
        if (containsKey(name)) {
            List<String> versionsSupported = get(name);
            if (!versionsSupported.contains(version)) {
                throw new FeatureNotSupportedException(name, versionsSupported, version);
            }
        } else {
            throw new FeatureNotSupportedException(name, new ArrayList<String>(), version);
        }
    }

    private void add(String name, String... versions) {
        // Arrays.asList returns a fixed-size list backed by the varargs array.
        put(name, Arrays.asList(versions));
    }

    /**
     * Non-static inner class, so each exception is tied to the SupportedFeatures map that throws
     * it. Because super() leaves the message null, callers read the details through
     * getErrorString.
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


        public String getErrorString() {
            return "Feature not supported by client: name= " + name + " versions supported " + versionsSupported.toString() + " version required " + versionRequired;
        }
    }
}
