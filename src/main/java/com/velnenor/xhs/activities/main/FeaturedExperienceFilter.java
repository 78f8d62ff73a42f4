/*
 * Repository filter for the featured tab that drops experiences whose settings mark them
 * group-only.
 */
package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceFilter;

final class FeaturedExperienceFilter implements ExperienceFilter {

    final FeaturedExperienceFragment fragment;

    FeaturedExperienceFilter(FeaturedExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean include(Experience item) {
        return !item.settings.isGroupOnly();
    }
}
