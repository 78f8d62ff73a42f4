/*
 * Names where a video was started from; toString returns each constant's short label, which the
 * YouTube activity logs as videoSource.
 */
package com.velnenor.xhs.activities.detail.video;

public enum VideoStartSource {
    EXPERIENCE("experience"),
    EXPERIENCE_LIST("experienceList"),
    VIDEO_ADDON("videoAddon"),
    TEST("test")
    ;

    private String name;

    /**
     * Various sources of video
     */
    VideoStartSource(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
