package com.velnenor.xhs.settings;

import java.util.ArrayList;

/**
 * The user's own experiences (the MY_EXPERIENCES category), oldest first.
 */
public final class ExperienceList extends ArrayList<TimedEntry> {
}
