package com.velnenor.xhs.activities.newmodel;

import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * Ends the list screen's reload: the progress dialog goes, the experiences (or, on failure, the
 * stored ones) go into the repository, and on first load their ids count as known.
 */
final class LoadDataListener implements ExperienceLoadListener {
    private final BaseListActivityNewModel activity;

    LoadDataListener(BaseListActivityNewModel activity) {
        this.activity = activity;
    }

    private void onLoaded(List<Experience> experiences) {
        PermissionRationaleDialog.dismiss();
        BaseListActivityNewModel.saveExperienceIds(activity, experiences);
        ExperienceRepository.getInstance().setExperiences(experiences);
    }

    @Override
    public void onExperiencesLoaded(List<Experience> experiences, String responseString) {
        onLoaded(experiences);
    }

    @Override
    public void onVersionObsolete() {
        PermissionRationaleDialog.dismiss();
        activity.showUpdateDialog();
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> experiences) {
        onLoaded(experiences);
    }

    @Override
    public void onNetworkError(ErrorDialogType error, List<Experience> experiences) {
        onLoaded(experiences);
    }
}
