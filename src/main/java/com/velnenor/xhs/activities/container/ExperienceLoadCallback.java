/*
 * Handles the fetch result for ContainerExperienceActivity. On success the repository is replaced
 * first, and then the experience named by the intent's id is looked up and passed to
 * replaceExperience. A network error opens the no-connection dialog; other failures change
 * nothing.
 */
package com.velnenor.xhs.activities.container;

import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.LoadCallback;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.network.error.FetchError;

import java.util.List;

/**
 * Result of the container's fetch: the repository takes the fetched experiences and the container
 * shows its experience ("extra_experience_id") from them.
 */
final class ExperienceLoadCallback implements LoadCallback {

    private final ContainerExperienceActivity activity;

    ExperienceLoadCallback(ContainerExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExperiencesLoaded(List<Experience> experiences, String fetchedFrom) {
        // This must come before the getExperience lookup below, or the lookup would read the
        // previous set.
        ExperienceRepository.getInstance().setExperiences(experiences);
        String experienceId = activity.getIntent().getExtras().getString("extra_experience_id");
        Experience loaded = ExperienceRepository.getInstance().getExperience(experienceId);
        // An id missing from the fetched set leaves the current experience in place.
        if (loaded != null) {
            ContainerExperienceActivity.replaceExperience(activity, loaded);
        }
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> experiences) {
        // The container keeps what it shows.
    }

    @Override
    public void onNetworkError(FetchError error, List<Experience> emptyList) {
        // The empty list passed with the error is not used.
        activity.showNoConnectionDialog();
    }
}
