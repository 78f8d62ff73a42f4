/*
 * Load callback that writes the list of every outcome that carries one into the shared
 * ExperienceRepository. Success, failure and network error differ only in where the list came
 * from, and the response string and error type are not used. Only an obsolete version reaches the
 * screen, as the update dialog.
 */
package com.velnenor.xhs.activities.newmodel;

import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * Puts reloaded experiences into the repository; on failure the stored list is used. An obsolete
 * client version asks the screen for the update dialog.
 */
public class ExperienceRefreshListener implements ExperienceLoadListener {
    private final BaseActivityNewModel activity;

    public ExperienceRefreshListener(BaseActivityNewModel activity) {
        this.activity = activity;
    }

    @Override
    public void onExperiencesLoaded(List<Experience> experiences, String responseString) {
        ExperienceRepository.getInstance().setExperiences(experiences);
    }

    @Override
    public void onVersionObsolete() {
        // No list comes with this outcome, so the repository keeps what it held.
        activity.showUpdateDialog();
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> experiences) {
        // The list handed to a failure is stored too, replacing what the repository held.
        ExperienceRepository.getInstance().setExperiences(experiences);
    }

    @Override
    public void onNetworkError(ErrorDialogType error, List<Experience> experiences) {
        ExperienceRepository.getInstance().setExperiences(experiences);
    }
}
