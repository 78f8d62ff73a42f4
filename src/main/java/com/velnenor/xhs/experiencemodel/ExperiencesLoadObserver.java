package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * The failure callbacks still carry the list parsed from the stored reply. onVersionObsolete
 * carries no list.
 */
public interface ExperiencesLoadObserver {
    void onExperiencesLoaded(final List<Experience> p0, final String p1);

    void onFailedToLoadExperiences(final List<Experience> p0);

    void onNetworkError(final ErrorDialogType p0, final List<Experience> p1);

    void onVersionObsolete();
}
