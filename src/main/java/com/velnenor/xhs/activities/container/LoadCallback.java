package com.velnenor.xhs.activities.container;

import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.network.error.FetchError;

import java.util.List;

/**
 * Result of the group fragment's fetch: the repository takes the fetched experiences and the
 * fragment shows the group named by its activity's "extra_experience_id".
 */
final class LoadCallback implements com.velnenor.xhs.experience.LoadCallback {

    private final GroupPortraitFragment fragment;

    LoadCallback(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExperiencesLoaded(List<Experience> experiences, String fetchedFrom) {
        ExperienceRepository.getInstance().setExperiences(experiences);
        if (fragment.getActivity() == null) {
            return;
        }
        String experienceId = fragment.getActivity().getIntent().getExtras().getString("extra_experience_id");
        Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);
        if (experience != null) {
            GroupPortraitFragment.updateExperience(fragment, experience);
        }
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> experiences) {
        // The list keeps what it shows.
    }

    @Override
    public void onNetworkError(FetchError error, List<Experience> emptyList) {
        // The list keeps what it shows; a reconnect fetches again (onConnectionChanged).
    }
}
