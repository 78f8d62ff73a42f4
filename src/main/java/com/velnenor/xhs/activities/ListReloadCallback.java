package com.velnenor.xhs.activities;

import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.ParseCallback;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.util.dialog.ProgressDialogHolder;

import java.util.List;

/**
 * Ends a BaseListActivity reload: the experiences replace the repository's and the progress dialog
 * goes away.
 */
final class ListReloadCallback implements ParseCallback {

    @Override
    public void onExperiencesParsed(List<Experience> experiences) {
        ExperienceRepository.getInstance().setExperiences(experiences);
        ProgressDialogHolder.dismiss();
    }
}
