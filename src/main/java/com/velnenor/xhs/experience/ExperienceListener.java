package com.velnenor.xhs.experience;

import com.velnenor.xhs.experience.model.Experience;

import java.util.List;

/**
 * Told when the experiences in ExperienceRepository are replaced.
 */
public interface ExperienceListener {
    void onExperiencesChanged(List<Experience> experiences);
}
