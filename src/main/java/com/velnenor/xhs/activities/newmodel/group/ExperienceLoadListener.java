package com.velnenor.xhs.activities.newmodel.group;

import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceParseListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;

import java.util.List;

/**
 * The group experience fetched by id goes into the repository and to the group list; nothing
 * found leaves the list as it is.
 */
final class ExperienceLoadListener implements ExperienceParseListener {
    private final GroupPortraitFragment fragment;

    ExperienceLoadListener(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExperiencesParsed(List<Experience> experiences) {
        if (!experiences.isEmpty()) {
            ExperienceRepository.getInstance().put(experiences.get(0));
            GroupPortraitFragment.onExperienceLoaded(fragment, experiences.get(0));
        }
    }
}
