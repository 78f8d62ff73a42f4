/*
 * Marks the experiences that are visible when the repository next reports a change as visited,
 * then stops listening. store is taken once at construction from the VisitedExperiences singleton,
 * and the ID list is built in the repository's visible order.
 */
package com.velnenor.xhs.activities.settings;

import android.content.Context;

import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;

import java.util.ArrayList;
import java.util.List;

final class ExperiencesChangedListener implements ExperiencesChangeListener {

    VisitedExperiences store;

    ExperiencesChangedListener(Context context) {
        store = VisitedExperiences.getInstance(context);
    }

    @Override
    public final void onExperiencesChanged() {
        List<Experience> experiences =
                ExperienceRepository.getInstance().visibleExperiences;

        List<String> ids = new ArrayList<>(experiences.size());
        for (Experience experience : experiences){
            ids.add(experience.id);
        }
        store.setVisited(ids);
        // Unregisters itself after the first change, so later changes leave the visited set alone;
        // it only runs if it was registered with the repository.
        ExperienceRepository.getInstance().removeChangeListener(this);
    }
}
