/*
 * The change callback posts this same object to the UI thread as its Runnable, so run, and so
 * refresh, never happen on the notifying thread.
 */
package com.velnenor.xhs.activities;

import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;

/**
 * Refreshes the fragment's list on the UI thread when the experiences change.
 */
final class RefreshableExperienceListener implements ExperiencesChangeListener, Runnable {

    final RefreshableFragment fragment;

    RefreshableExperienceListener(RefreshableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExperiencesChanged() {
        // A fragment with no activity drops the change; no refresh is queued for later.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(this);
        }
    }

    @Override
    public final void run() {
        fragment.refresh();
    }
}
