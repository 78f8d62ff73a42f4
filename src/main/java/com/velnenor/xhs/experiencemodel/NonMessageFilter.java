/*
 * Keeps every experience that is not a message; the repository uses it to drop messages from the
 * visible list.
 */
package com.velnenor.xhs.experiencemodel;

final class NonMessageFilter implements ExperienceFilter {
    final ExperienceRepository repository;

    NonMessageFilter(final ExperienceRepository repository) {
        this.repository = repository;
    }

    @Override
    public final boolean include(final Experience experience) {
        return !experience.isMessage();
    }
}
