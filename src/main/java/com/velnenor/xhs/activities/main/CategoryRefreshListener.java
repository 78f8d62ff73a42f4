package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.ParseCallback;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.util.dialog.ProgressDialogHolder;

import java.util.List;

/**
 * Takes the experiences of the update CategoryListActivity starts: they replace the repository's,
 * the orientation is decided again from the category's experiences, and the progress dialog goes
 * away.
 */
final class CategoryRefreshListener implements ParseCallback {

    private final CategoryListActivity activity;

    CategoryRefreshListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExperiencesParsed(List<Experience> experiences) {
        ExperienceRepository.getInstance().setExperiences(experiences);
        activity.setExperiences(ExperienceRepository.getInstance().getExperiences(activity.category));
        ProgressDialogHolder.dismiss();
    }
}
