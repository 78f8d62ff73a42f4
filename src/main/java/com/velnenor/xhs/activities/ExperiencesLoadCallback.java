/*
 * Ends StartMenu's startup once experiences load. A success stores the loaded list, while a failed
 * load or a network error stores the stub list instead; each of these three outcomes still reaches
 * proceedToMain. An obsolete version opens the forced update screen and does not continue.
 */
package com.velnenor.xhs.activities;

import java.util.List;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class ExperiencesLoadCallback implements ExperiencesLoadObserver {

    final StartMenu menu;

    ExperiencesLoadCallback(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onExperiencesLoaded(List<Experience> experiences, String responseBody) {
        ExperienceRepository.getInstance().setExperiences(experiences);
        menu.proceedToMain();
    }

    @Override
    public final void onFailedToLoadExperiences(List<Experience> stubExperiences) {
        ExperienceRepository.getInstance().setExperiences(stubExperiences);
        menu.proceedToMain();
    }

    @Override
    public final void onNetworkError(ErrorDialogType errorType, List<Experience> stubExperiences) {
        ExperienceRepository.getInstance().setExperiences(stubExperiences);
        menu.proceedToMain();
    }

    @Override
    public final void onVersionObsolete() {
        // For this status, StartMenu.onUpdateCancelled finishes the activity instead of continuing
        // startup.
        menu.showUpdateFragment(UpdateStatus.FORCE_UPDATE);
    }
}
