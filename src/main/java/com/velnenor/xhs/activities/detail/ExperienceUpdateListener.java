/*
 * Reacts to the result of loading an experience for DetailActivity. Every outcome first removes
 * the activity's loader view and dismisses the progress dialog. Failures then show an error dialog
 * whose dismissal finishes the activity. Success stores the loaded experience in the shared
 * repository and asks the activity to show it.
 */
package com.velnenor.xhs.activities.detail;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.Iterator;

final class ExperienceUpdateListener implements ExperienceLoadListener {
    final DetailActivity activity;

    ExperienceUpdateListener(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void onFailed() {
        activity.removeLoaderView();
        DialogUtils.dismissProgress();
        ErrorDialogs.showErrorWithListener(ErrorDialogType.NO_SERVICE, activity, new NoServiceDismissListener(this));
    }

    @Override
    public final void onNetworkError(ErrorDialogType errordialogtype) {
        activity.removeLoaderView();
        DialogUtils.dismissProgress();
        // Shows the dialog for the given error type, not the fixed NO_SERVICE one that onFailed
        // uses.
        ErrorDialogs.showErrorWithListener(errordialogtype, activity, new ErrorDismissListener(this));
    }

    @Override
    public final void onVersionObsolete() {
        // An obsolete version is handled as a plain failure and shows the no-service dialog.
        onFailed();
    }

    @Override
    public final void onLoaded(Experience experience) {
        activity.removeLoaderView();
        ExperienceRepository experiencerepository = ExperienceRepository.getInstance();
        int index = -1;
        Experience experience1;
        // Replace the cached experience with the same id, or append it
        for(Iterator<Experience> iterator = experiencerepository.experiences.iterator(); iterator.hasNext(); ) {
            experience1 = iterator.next();
            if (experience.id.equals(experience1.id)){
                index = experiencerepository.experiences.indexOf(experience1);
                break;
            }
        }
        if (index != -1) {
            // Replacing in place keeps the cached entry's position, so this path never adds a
            // second experience with the same id.
            experiencerepository.experiences.set(index, experience);
        } else {
            experiencerepository.experiences.add(experience);
        }
        DetailActivity detailactivity = activity;
        String s = experience.id;
        // The repository is updated first, so the activity reloads by id only after the fresh copy
        // is in place.
        detailactivity.loadExperience(s, false);
        activity.updateListBackground();
        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
    }
}
