/*
 * Load observer for BaseActivity that replaces the repository's experiences when a load succeeds.
 * The failure, network-error and obsolete-version callbacks have empty bodies. On those outcomes
 * the repository keeps its current list, and the stub lists passed in are dropped.
 */
package com.velnenor.xhs.activities;

import java.util.List;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class BaseExperiencesCallback implements ExperiencesLoadObserver {

    final BaseActivity activity;

    BaseExperiencesCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExperiencesLoaded(List<Experience> experiences, String responseBody) {
        ExperienceRepository.getInstance().setExperiences(experiences);
    }

    @Override
    public final void onFailedToLoadExperiences(List<Experience> stubExperiences) {
    }

    @Override
    public final void onNetworkError(ErrorDialogType errorType, List<Experience> stubExperiences) {
    }

    @Override
    public final void onVersionObsolete() {
    }
}
