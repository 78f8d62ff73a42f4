/*
 * Receives the outcome of an experience load for a refreshable activity. On success it seeds the
 * visited list, stores the items and stops the refresh spinner. Each failure path stops the
 * spinner and shows an error dialog. When trackLoad is true, every path also closes any open alert
 * and progress dialogs.
 */
package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

final class ExperiencesLoadCallback implements ExperiencesLoadObserver {

    final RefreshableActivity activity;
    final boolean trackLoad;

    ExperiencesLoadCallback(RefreshableActivity activity, boolean trackLoad) {
        this.activity = activity;
        this.trackLoad = trackLoad;
    }

    @Override
    public void onExperiencesLoaded(List<Experience> items, String bbId) {
        // The visited list is seeded with the new items before they are stored in the repository.
        RefreshableActivity.initVisitedExperiences(activity, items);
        ExperienceRepository.getInstance().setExperiences(items);
        hideLoadingIndicator();
        if (trackLoad) {
            DialogUtils.dismissAlertDialog();
            DialogUtils.dismissProgress();
        }
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> fromCache) {
        hideLoadingIndicator();
        if (trackLoad) {
            DialogUtils.dismissAlertDialog();
            DialogUtils.dismissProgress();
        }
        // A failed load always shows NO_SERVICE, whatever caused it.
        ErrorDialogs.showErrorWithListener(ErrorDialogType.NO_SERVICE,
                activity, new RetryDismissListener(this));
    }

    @Override
    public void onNetworkError(ErrorDialogType type, List<Experience> fromCache) {
        hideLoadingIndicator();
        if (trackLoad) {
            DialogUtils.dismissAlertDialog();
            DialogUtils.dismissProgress();
        }
        // Network errors show the dialog type that the loader reports.
        ErrorDialogs.showErrorWithListener(type,
                activity, new NoOpDismissListener(this));
    }

    @Override
    public void onVersionObsolete() {
        // An obsolete version is handled like a failed load and shows the same NO_SERVICE dialog.
        onFailedToLoadExperiences(null);
    }

    private void hideLoadingIndicator() {
        // Posted through runOnUiThread because the spinner is a view and must be changed on the UI
        // thread.
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }
}
