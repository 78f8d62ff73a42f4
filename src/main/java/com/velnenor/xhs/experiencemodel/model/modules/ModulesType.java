/*
 * Maps the type strings found in module JSON onto enum constants. Each constant stores its wire
 * string, and lookups fall back to UNKNOWN.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

/**
 * Kinds of Modules available in the Experience.
 */
public enum ModulesType {
    SETTINGS("settings"),
    CORE_MESSAGE("coreMessage"),
    CORE_GROUP("group"),
    CORE_PROMOTION("promotion"),
    CORE_COMPETITION("competition"),
    CORE_QUESTIONNAIRE("questionnaire"),
    CORE_LOTTERY("lottery"),
    CORE_OFFER("offer"),
    EXPERIENCE_WRAPPER("experienceWrapper"),
    EMBEDDED_ANDROID_LINK("embeddedAndroidLink"),
    EMBEDDED_WEB_LINK("embeddedWebLink"),
    SHARE("share"),
    TRIVIA("trivia"),
    GENERIC_VOUCHER("genericVoucher"),
    ALBUM_LIST("albumList"),
    ALBUM_DOWNLOAD("albumDownload"),
    REFERENCE("reference"),
    /**
     * Unlike the others, this wire string uses a namespaced form, and the whole string must match.
     */
    STAGED_EVENT("core::participation::stagedEvent"),

    ADDON_ANDROID_LINK("androidLink"),
    ADDON_WEB_LINK("webLink"),
    ADDON_IMAGE_LIST("imageListAddon"),
    ADDON_APP_INTENT("appIntentAddon"),
    ADDON_TEXT("textAddon"),
    ADDON_VIDEO_LIST("videoListAddon"),
    ADDON_EXPERIENCE_LINK("experienceLinkAddon"),
    ADDON_POD("promotionAddon"),

    UNKNOWN("");

    private final String mModuleType;

    private ModulesType(String moduleType) {
        mModuleType = moduleType;
    }

    /**
     * Walks the constants in declaration order, comparing without regard to case. "TRIVIA" and
     * "trivia" both give TRIVIA, and "group" gives CORE_GROUP. Null or an unmatched string gives
     * UNKNOWN.
     */
    public static ModulesType getTypeFromString(String type) {
        if (type != null) {
            for (ModulesType m : ModulesType.values()) {
                if (type.equalsIgnoreCase(m.mModuleType)) {
                    return m;
                }
            }
        }
        return UNKNOWN;
    }

    public final String getType() {
        return mModuleType;
    }
}
