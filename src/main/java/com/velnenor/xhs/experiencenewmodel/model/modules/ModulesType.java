/*
 * Maps the wire "type" strings onto constants, using a case-insensitive linear scan that falls
 * back to UNKNOWN. Each constant also carries a mutable supported version that starts at -1 and
 * can be changed at runtime. Because enum constants are single shared instances, a version set
 * through one reference is seen by every caller in the process.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

public enum ModulesType {

    UNKNOWN(""),
    SETTINGS("settings"),
    SHARE("share"),
    CORE_EXPERIENCE("coreExperience"),
    GROUP("coreGroup"),
    EXPERIENCE_WRAPPER("experienceWrapper"),
    COMPETITION("competition"),
    UCL_CHALLENGE("uclChallenge"),
    PARTICIPANT("core::participation::participant"),
    PRIZE("prize"),
    STAGED_EVENT("core::participation::stagedEvent"),
    MATCHDAY("ucl::matchDay"),
    MATCH_PREDICTABLE("core::participation::sports::matchPredictable"),
    USER_PREDICTION("core::participation::sports::userMatchPrediction"),
    USER_SCORE("core::participation::userScore"),
    LEADERBOARD("core::participation::leaderboard"),
    QUESTIONNAIRE("questionnaire"),
    TRIVIA("trivia"),
    APP_INTENT("androidLink"),
    WEB_LINK("webLink"),
    OFFER("offer"),
    GENERIC_VOUCHER("genericVoucher"),
    LOTTERY("lottery"),

    ALBUM_LIST("albumList"),
    ALBUM_DOWNLOAD("albumDownload"),

    IMAGE_LIST_ADDON("imageListAddon"),
    APP_INTENT_ADDON("appIntentAddon"),
    TEXT_ADDON("textAddon"),
    VIDEO_LIST_ADDON("videoListAddon"),
    EXPERIENCE_LINK_ADDON("experienceLinkAddon"),
    REFERENCE("reference"),

    MESSAGE("coreMessage"),
    FEED("newsFeed");

    private final String mModuleType;
    /**
     * Not final, unlike the type string. It is -1 until setSupportedVersion is called, and the
     * value is global to the constant rather than per parse.
     */
    private int mSupportedVersion;

    ModulesType(String type) {
        mModuleType = type;
        mSupportedVersion = -1;
    }

    /**
     * Scans values() in declaration order and stops at the first match. For example "Trivia" gives
     * TRIVIA, while "foo" or null gives UNKNOWN. No exception is thrown for unmatched input.
     */
    public static ModulesType getTypeFormString(String type) {
        ModulesType modules = UNKNOWN;

        if (type != null) {
            for (ModulesType modulesType : ModulesType.values()) {
                if (type.equalsIgnoreCase(modulesType.mModuleType)) {
                    modules = modulesType;
                    break;
                }
            }
        }

        return modules;
    }

    public final void setSupportedVersion(int version) {
        mSupportedVersion = version;
    }

    public final int getSupportedVersion() {
        return mSupportedVersion;
    }

    public final String getType() {
        return mModuleType;
    }
}
