/*
 * Receives experience-list changes for a BaseExperienceFragment and posts an
 * ExperienceFragmentNoOpRunnable to the UI thread, dropping the change when the fragment has no
 * activity.
 */
package com.velnenor.xhs.activities;

import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;

final class ExperienceFragmentListener implements ExperiencesChangeListener {

    final BaseExperienceFragment fragment;

    ExperienceFragmentListener(BaseExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExperiencesChanged() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ExperienceFragmentNoOpRunnable(this));
        }
    }
}
