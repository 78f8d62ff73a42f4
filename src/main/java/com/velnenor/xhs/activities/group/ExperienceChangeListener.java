/*
 * Forwards every repository change notification to the detail activity, which reloads its
 * experience and finishes if the id is gone.
 */
package com.velnenor.xhs.activities.group;

import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;

final class ExperienceChangeListener implements ExperiencesChangeListener {
    final AbstractDetailActivity activity;

    ExperienceChangeListener(AbstractDetailActivity abstractDetailActivity) {
        activity = abstractDetailActivity;
    }

    @Override
    public final void onExperiencesChanged() {
        activity.loadExperience();
    }
}
