package com.velnenor.xhs.experience;

import com.velnenor.xhs.experience.model.Experience;

/**
 * Decides whether an experience is part of a list taken from ExperienceRepository.
 */
public interface ExperienceFilter {
    boolean include(Experience experience);
}
