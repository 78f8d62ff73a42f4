/*
 * Bridges visited-experience changes to ExperienceListFragment by posting an
 * AdapterRefreshRunnable to the UI thread, and drops the change while the fragment has no
 * activity.
 */
package com.velnenor.xhs.activities;

import com.velnenor.xhs.prefs.VisitedListener;

final class AdapterRefreshListener implements VisitedListener {

    final ExperienceListFragment fragment;

    AdapterRefreshListener(ExperienceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisitedChanged() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
        }
    }
}
