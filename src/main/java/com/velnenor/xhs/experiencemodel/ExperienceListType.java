/*
 * Kinds of experience list, used as keys for id lookups in the repository; getName returns the
 * lowercase string given to each constant.
 */
package com.velnenor.xhs.experiencemodel;

public enum ExperienceListType {
    FEATURED("featured"),
    LATEST("latest"),
    POPULAR("popular"),
    UNKNOWN("unknown");

    private String name;

    ExperienceListType(final String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
