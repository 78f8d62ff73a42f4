/*
 * Hides experiences whose module title appears in the repository's known hash list.
 */
package com.velnenor.xhs.experiencemodel;

final class BlacklistFilter implements ExperienceFilter {
    final ExperienceRepository repository;

    BlacklistFilter(final ExperienceRepository repository) {
        this.repository = repository;
    }

    @Override
    public final boolean include(final Experience experience) {
        return !experience.isBlacklisted();
    }
}
