/*
 * Keeps experiences whose module has a non-empty children list; the repository uses it to collect
 * group parents.
 */
package com.velnenor.xhs.experiencemodel;

final class HasChildrenFilter implements ExperienceFilter {
    final ExperienceRepository repository;

    HasChildrenFilter(final ExperienceRepository repository) {
        this.repository = repository;
    }

    @Override
    public final boolean include(final Experience experience) {
        return experience.hasChildren();
    }
}
