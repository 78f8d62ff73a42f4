/*
 * Receives the experiences parsed from the stored reply, puts them into the shared repository,
 * then closes any open alert and progress dialogs.
 */
package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

import java.util.List;

final class InitialExperiencesListener implements com.velnenor.xhs.experiencemodel.ExperiencesParsedListener {

    final RefreshableActivity activity;

    InitialExperiencesListener(RefreshableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExperiencesParsed(List<Experience> experiences) {
        // The repository is filled before the dialogs close.
        ExperienceRepository.getInstance().setExperiences(experiences);
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
    }
}
