/*
 * Predicate the repository uses to decide which experiences a list keeps; include returns true to
 * keep one.
 */
package com.velnenor.xhs.experiencemodel;

public interface ExperienceFilter {
    boolean include(final Experience experience);
}
