/*
 * Repository filter for the plain tab lists that keeps every experience except those whose
 * settings mark it as group-only.
 */
package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceFilter;

final class ExperienceListFilter implements ExperienceFilter {

    final ExperienceListFragment fragment;

    ExperienceListFilter(ExperienceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean include(Experience item) {
        return !item.settings.isGroupOnly();
    }
}
