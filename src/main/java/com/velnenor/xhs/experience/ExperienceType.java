package com.velnenor.xhs.experience;

/**
 * What kind of experience a parsed experience is, decided by the first module found in its JSON.
 * jsonKey is the key of that module in the experience object.
 */
public enum ExperienceType {
    REGULAR("core"),
    LOTTERY("lottery"),
    COMPETITION("competition"),
    QUESTIONNAIRE("questionnaire"),
    CAMPAIGN("voucher"),
    GROUP("group"),
    INTENT("intent"),
    // Parts of a music experience
    ALBUM_COVER_TYPE("album_cover"),
    TEXT_TYPE("text"),
    PHOTO_LIST_TYPE("photo_list"),
    TRACK_LIST_TYPE("track_list"),
    APPLICATION_LINK_TYPE("application_link"),
    EXPERIENCE_LINK_TYPE("linked_experience"),
    VIDEO_LIST_TYPE("video_list"),
    VIDEO_TYPE("music_video");

    public final String jsonKey;

    ExperienceType(String jsonKey) {
        this.jsonKey = jsonKey;
    }
}
