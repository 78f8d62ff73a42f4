package com.velnenor.xhs.experiencenewmodel;

/**
 * Decides whether an experience is part of a list taken from ExperienceRepository.
 */
public interface ExperienceFilter {
    boolean include(Experience experience);
}
