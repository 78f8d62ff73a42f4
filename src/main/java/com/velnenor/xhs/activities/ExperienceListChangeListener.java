/*
 * Receives experience-list changes for an ExperienceListFragment and, while the fragment is
 * attached to an activity, posts an ExperienceListChangeRunnable to the UI thread to refresh it.
 */
package com.velnenor.xhs.activities;

import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;

final class ExperienceListChangeListener implements ExperiencesChangeListener {

    final ExperienceListFragment fragment;

    ExperienceListChangeListener(ExperienceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExperiencesChanged() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ExperienceListChangeRunnable(this));
        }
    }
}
