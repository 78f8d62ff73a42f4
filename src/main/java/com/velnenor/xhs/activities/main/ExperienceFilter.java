package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experience.model.Experience;

/**
 * The experiences of the entrance list: those shown at the top level, not only inside a group.
 */
final class ExperienceFilter implements com.velnenor.xhs.experience.ExperienceFilter {

    private final EntrancePortraitFragment fragment;

    ExperienceFilter(EntrancePortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean include(Experience experience) {
        return experience.getIsInRoot();
    }
}
