/*
 * Keeps top-level experiences that have a video.
 */
package com.velnenor.xhs.activities.video;

import com.velnenor.xhs.experience.ExperienceFilter;
import com.velnenor.xhs.experience.model.Experience;

/**
 * Top-level experiences that have a video; listed before the children.
 */
final class ParentExperienceFilter implements ExperienceFilter {

    private final VideoExperienceOnlyFragment fragment;

    ParentExperienceFilter(VideoExperienceOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean include(Experience experience) {
        // Only experiences that are in the root and also have a video pass.
        return experience.getIsInRoot() && experience.hasVideo();
    }
}
