/*
 * Keeps message experiences whose module title is not in the repository's known hash list.
 */
package com.velnenor.xhs.experiencemodel;

final class MessagesFilter implements ExperienceFilter {
    final ExperienceRepository repository;

    MessagesFilter(final ExperienceRepository repository) {
        this.repository = repository;
    }

    @Override
    public final boolean include(final Experience experience) {
        return experience.isMessage() && !experience.isBlacklisted();
    }
}
