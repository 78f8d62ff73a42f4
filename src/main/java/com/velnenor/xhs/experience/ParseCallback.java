package com.velnenor.xhs.experience;

import com.velnenor.xhs.experience.model.Experience;

import java.util.List;

/**
 * Gets the experiences ExperienceUpdater parsed.
 */
public interface ParseCallback {
    void onExperiencesParsed(List<Experience> experiences);
}
