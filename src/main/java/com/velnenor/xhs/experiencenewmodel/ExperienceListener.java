package com.velnenor.xhs.experiencenewmodel;

/**
 * Told by ExperienceRepository whenever its experiences are replaced or one is added.
 */
public interface ExperienceListener {
    void onExperienceChanged();
}
