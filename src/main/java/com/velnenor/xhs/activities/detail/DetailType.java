/*
 * Maps a text label to one of the detail kinds, falling back to UNKNOWN for any text that matches
 * no constant name.
 */
package com.velnenor.xhs.activities.detail;

public enum DetailType {
    CORE_VIEW,
    CORE_PROMOTION,
    CORE_COMPETITION,
    CORE_QUESTIONNAIRE,
    CORE_LOTTERY,
    CORE_OFFER,
    SHARE,
    EXPERIENCE_WRAPPER,
    ALBUM_LIST,
    GENERIC_VOUCHER,
    ADDON_TEXT,
    ADDON_ANDROID_LINK,
    ADDON_EXPERIENCE_LINK,
    ADDON_IMAGE_LIST,
    ADDON_APP_INTENT,
    ADDON_VIDEO_LIST,
    ADDON_WEB_LINK,
    UNKNOWN;


    /**
     * Matching ignores case, so "core_offer" gives CORE_OFFER; str must not be null, because
     * equalsIgnoreCase is called on it.
     */
    static DetailType fromString(String str) {
        DetailType type = UNKNOWN;
        for (DetailType t : values()) {
            if (str.equalsIgnoreCase(t.name())) {
                type = t;
            }
        }
        return type;
    }
}
