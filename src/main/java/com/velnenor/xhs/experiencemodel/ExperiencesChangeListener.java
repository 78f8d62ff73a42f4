/*
 * Called by the repository when the full list is replaced or when the visible list changes.
 */
package com.velnenor.xhs.experiencemodel;

public interface ExperiencesChangeListener {
    void onExperiencesChanged();
}
