/*
 * Forwards repository change notices to DetailActivity, which reloads its current experience by id
 * with fetching on. It is registered only between onResume and onPause.
 */
package com.velnenor.xhs.activities.detail;

import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;

final class ExperiencesChangedListener implements ExperiencesChangeListener {

    final DetailActivity activity;

    ExperiencesChangedListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExperiencesChanged() {
        activity.loadExperience(activity.experience.id, true);
    }
}
