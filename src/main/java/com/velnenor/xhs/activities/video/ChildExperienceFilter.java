package com.velnenor.xhs.activities.video;

import com.velnenor.xhs.experience.ExperienceFilter;
import com.velnenor.xhs.experience.model.Experience;

/**
 * Experiences inside groups (not at the top level) that have a video; listed after the parents.
 */
final class ChildExperienceFilter implements ExperienceFilter {

    private final VideoExperienceOnlyFragment fragment;

    ChildExperienceFilter(VideoExperienceOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean include(Experience experience) {
        return !experience.getIsInRoot() && experience.hasVideo();
    }
}
