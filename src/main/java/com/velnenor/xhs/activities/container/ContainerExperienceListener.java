/*
 * Listens for repository changes on behalf of a ContainerExperienceActivity. When the activity
 * already shows an experience, it looks that id up again in ExperienceRepository and passes the
 * found copy to replaceExperience. The changed list argument itself is not read.
 */
package com.velnenor.xhs.activities.container;

import com.velnenor.xhs.experience.ExperienceListener;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;

import java.util.List;

/**
 * Swaps in the container's new copy when the repository's experiences are replaced.
 */
final class ContainerExperienceListener implements ExperienceListener {

    private final ContainerExperienceActivity activity;

    ContainerExperienceListener(ContainerExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExperiencesChanged(List<Experience> experiences) {
        // Before the activity has an experience there is no id to look up, so changes are ignored.
        if (activity.experience == null) {
            return;
        }
        Experience loaded = ExperienceRepository.getInstance().getExperience(activity.experience.getId());
        // Null when the new set no longer holds the id; the old copy then stays shown.
        if (loaded != null) {
            ContainerExperienceActivity.replaceExperience(activity, loaded);
        }
    }
}
