/*
 * Used as MainFacebookAdsFragment's filter, it applies the same group-only rule as MainFragment's,
 * per experience.
 */
package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceFilter;

final class MainFacebookExperienceFilter implements ExperienceFilter {

    final MainFacebookAdsFragment fragment;

    MainFacebookExperienceFilter(MainFacebookAdsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Group-only experiences are left out of the section lists.
     */
    @Override
    public boolean include(Experience item) {
        // Reads settings with no null check, so an item whose settings are null throws here.
        return !item.settings.isGroupOnly();
    }
}
