/*
 * Handles the outcome of an experience load for the UserActivity. On success, the loaded list goes
 * into the shared ExperienceRepository, the loading fragment is hidden, and the activity's
 * executeRequest runs. Each failure path shows an error dialog and hides the loading fragment
 * without running the request. Any cached experiences passed in are ignored.
 */
package com.velnenor.xhs.activities.settings;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

final class ExperiencesLoadListener implements ExperiencesLoadObserver {

    final UserActivity activity;

    ExperiencesLoadListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExperiencesLoaded(List<Experience> experiences, String eventId) {
        String tag = UserActivity.CLASS_NAME + "_XL_SIGN_IN_PROCESS";
        ExperienceRepository.getInstance().setExperiences(experiences);
        activity.hideLoadingFragment();
        activity.executeRequest();
    }

    @Override
    public final void onFailedToLoadExperiences(List<Experience> cachedExperiences) {
        ErrorDialogs.showError(activity, ErrorDialogType.NO_SERVICE);
        activity.hideLoadingFragment();
    }

    @Override
    public final void onNetworkError(ErrorDialogType errorReason,
            List<Experience> cachedExperiences) {
        ErrorDialogs.showError(activity, errorReason);
        activity.hideLoadingFragment();
    }

    @Override
    public final void onVersionObsolete() {
        // An obsolete version is shown as the same no-service error as a failed load.
        onFailedToLoadExperiences(null);
    }
}
