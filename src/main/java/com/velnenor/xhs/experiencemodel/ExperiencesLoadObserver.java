/*
 * Receives the outcome of loading all experiences; the failure and network-error callbacks carry
 * the list parsed from the last stored reply.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

public interface ExperiencesLoadObserver {
    void onExperiencesLoaded(final List<Experience> experiences, final String reply);

    void onFailedToLoadExperiences(final List<Experience> experiences);

    void onNetworkError(final ErrorDialogType errorType, final List<Experience> cached);

    void onVersionObsolete();
}
