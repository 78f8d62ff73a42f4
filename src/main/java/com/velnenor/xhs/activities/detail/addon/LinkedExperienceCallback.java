/*
 * Receives the result of a linked-experience load started by
 * AddonLinkedExperienceComponent.onClick. Every outcome first re-enables the image and hides the
 * spinner, undoing the state set before the load. It then reports to the host: a loaded experience
 * replaces the current one, a failure shows the failure view and a network error shows an error of
 * the given type. An obsolete version is handled the same way as a failure.
 */
package com.velnenor.xhs.activities.detail.addon;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoadListener;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class LinkedExperienceCallback implements ExperienceLoadListener {
    final AddonLinkedExperienceComponent owner;

    LinkedExperienceCallback(AddonLinkedExperienceComponent addonLinkedExperienceComponent) {
        this.owner = addonLinkedExperienceComponent;
    }

    @Override
    public final void onLoaded(Experience experience) {
        String str = AddonLinkedExperienceComponent.TAG;
        AddonLinkedExperienceComponent addonLinkedExperienceComponent = this.owner;
        addonLinkedExperienceComponent.setImageEnabled(true);
        addonLinkedExperienceComponent.setSpinnerVisible(false);
        // A null experience only restores the image and spinner; the host is not told anything.
        if (experience != null) {
            addonLinkedExperienceComponent.host.updateExperience(experience);
        }
    }

    @Override
    public final void onFailed() {
        String str = AddonLinkedExperienceComponent.TAG;
        AddonLinkedExperienceComponent addonLinkedExperienceComponent = this.owner;
        addonLinkedExperienceComponent.setImageEnabled(true);
        addonLinkedExperienceComponent.setSpinnerVisible(false);
        addonLinkedExperienceComponent.host.showFailure();
    }

    @Override
    public final void onNetworkError(ErrorDialogType errorDialogType) {
        String str = AddonLinkedExperienceComponent.TAG;
        AddonLinkedExperienceComponent addonLinkedExperienceComponent = this.owner;
        addonLinkedExperienceComponent.setImageEnabled(true);
        addonLinkedExperienceComponent.setSpinnerVisible(false);
        addonLinkedExperienceComponent.host.showError(errorDialogType);
    }

    @Override
    public final void onVersionObsolete() {
        // Delegates to onFailed so the restore-and-report steps live in one place.
        onFailed();
    }
}
