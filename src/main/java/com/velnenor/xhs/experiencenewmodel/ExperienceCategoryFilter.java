package com.velnenor.xhs.experiencenewmodel;

import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.settings.TimedEntry;

/**
 * MY_EXPERIENCES keeps the ids saved in SettingsManager's experience list. Every other category
 * keeps the experiences listed under it that are not shown only inside a group.
 */
public final class ExperienceCategoryFilter implements ExperienceFilter {
    final ExperienceRepository repository;
    final Category category;

    public ExperienceCategoryFilter(final ExperienceRepository repository, final Category category) {
        this.repository = repository;
        this.category = category;
    }

    @Override
    public final boolean include(final Experience experience) {
        if (category == Category.MY_EXPERIENCES) {
            for (final TimedEntry entry : SettingsManager.getInstance().experiences) {
                if (entry.id.equals(experience.id)) {
                    return true;
                }
            }
            return false;
        }
        return experience.settings.getCategories().contains(category) && !experience.settings.isGroupOnly();
    }
}
