/*
 * On each repository change, looks up the screen's experience again by its id and puts the stored
 * object in its place.
 */
package com.velnenor.xhs.activities.newmodel.detail;

import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;

/**
 * Keeps the screen's experience the one the repository holds for its id.
 */
final class ExperienceChangeListener implements ExperienceListener {
    private final SuperDetailActivity activity;

    ExperienceChangeListener(SuperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExperienceChanged() {
        // activity.experience must not be null here, since its id is read for the lookup.
        Experience current = ExperienceRepository.getInstance().getExperience(activity.experience.id);
        // When the repository no longer holds this id, the screen keeps its old copy rather than
        // being left without one.
        if (current != null) {
            activity.experience = current;
        }
    }
}
