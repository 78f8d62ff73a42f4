package com.velnenor.xhs.activities.newmodel.detail;

import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceParseListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;

import java.util.List;

/**
 * The fetched experience replaces the screen's (and the repository's) copy, then the runnable
 * runs; an empty reply keeps the copy the screen has.
 */
final class FetchCallback implements ExperienceParseListener {
    private final SuperDetailActivity activity;
    private final Runnable runnable;

    FetchCallback(SuperDetailActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onExperiencesParsed(List<Experience> experiences) {
        PermissionRationaleDialog.dismiss();
        SuperDetailActivity.clearDataRequested(activity);
        if (!experiences.isEmpty()) {
            activity.experience = experiences.get(0);
            ExperienceRepository.getInstance().put(activity.experience);
        }
        runnable.run();
    }
}
