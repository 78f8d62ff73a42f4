package com.velnenor.xhs.experiencenewmodel;

/**
 * Holds the id of the experience the app was started for, if any. While it is set,
 * ExperienceHelper reloads just that experience instead of the full list.
 */
public final class ExperienceStore {
    private static ExperienceStore instance;
    public String experienceId;

    private ExperienceStore() {
    }

    public static synchronized ExperienceStore getInstance() {
        if (instance == null) {
            instance = new ExperienceStore();
        }
        return instance;
    }
}
