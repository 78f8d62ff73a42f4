package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.ParseCallback;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.util.dialog.ProgressDialogHolder;

import java.util.List;

/**
 * Takes the experiences of the update EntranceActivity starts: they replace the repository's, which
 * tells the list fragments, and the progress dialog goes away.
 */
final class EntranceLoadListener implements ParseCallback {

    private final EntranceActivity activity;

    EntranceLoadListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExperiencesParsed(List<Experience> experiences) {
        ExperienceRepository.getInstance().setExperiences(experiences);
        ProgressDialogHolder.dismiss();
    }
}
