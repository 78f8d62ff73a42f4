package com.velnenor.xhs.settings;

/**
 * An experience id with the time it was added to an ExperienceList.
 */
public final class TimedEntry {
    public final String id;
    public final long time;

    public TimedEntry(String id, long time) {
        this.id = id;
        this.time = time;
    }
}
