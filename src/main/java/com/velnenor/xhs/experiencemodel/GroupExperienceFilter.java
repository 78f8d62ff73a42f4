/*
 * Hides a group experience unless at least one of its child ids resolves through the repository,
 * either in the current list or among seen experiences; every non-group experience passes.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.Iterator;

final class GroupExperienceFilter implements ExperienceFilter {
    final ExperienceRepository repository;

    GroupExperienceFilter(final ExperienceRepository repository) {
        this.repository = repository;
    }

    @Override
    public final boolean include(final Experience experience) {
        if (experience.module.getModulesType() == ModulesType.CORE_GROUP) {
            final Iterator<String> iterator = experience.module.getChildren().iterator();
            while (iterator.hasNext()) {
                if (this.repository.getExperienceById(iterator.next()) != null) {
                    return true;
                }
            }
            // A group with an empty children list is therefore hidden.
            return false;
        }
        return true;
    }
}
