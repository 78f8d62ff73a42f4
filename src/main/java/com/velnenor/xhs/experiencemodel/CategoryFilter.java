/*
 * Selects the experiences for one category. For MY_EXPERIENCES, membership is decided only by the
 * ids in the settings manager's saved experience list, and the experience's own categories are
 * ignored. For any other category the experience must list that category in its settings and must
 * not be marked group-only.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.settings.ExperienceList;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.settings.TimedEntry;

import java.util.Iterator;

final class CategoryFilter implements ExperienceFilter {
    final ExperienceRepository repository;
    final Category category;

    CategoryFilter(final ExperienceRepository repository, final Category category) {
        this.repository = repository;
        this.category = category;
    }

    @Override
    public final boolean include(final Experience experience) {
        if (this.category == Category.MY_EXPERIENCES) {
            final ExperienceList experiences = SettingsManager.getInstance().experiences;
            final String id = experience.id;
            final Iterator<TimedEntry> iterator = experiences.iterator();
            TimedEntry timedEntry;
            // Walks the saved entries until one has this id; running out of entries returns false.
            do {
                if (iterator.hasNext()) {
                    timedEntry = iterator.next();
                } else {
                    return false;
                }
            }
            while (!timedEntry.id.equals(id));
            return true;
        }
        // The first matching category decides the result, and any later entries in the list are
        // not examined.
        for (Category candidate : experience.settings.getCategories()) {
            if (candidate.equals(this.category)) {
                if (!experience.settings.isGroupOnly()) {
                    return true;
                }
                for (final Experience parent : this.repository.groupParents) {
                    if (parent.module.getChildren().contains(experience.id)) {
                        return false;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
