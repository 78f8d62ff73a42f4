/*
 * Receives visited-state changes for a BaseExperienceFragment and, while the fragment is attached,
 * posts a FragmentConfigNoOpRunnable to the UI thread.
 */
package com.velnenor.xhs.activities;

import com.velnenor.xhs.prefs.VisitedListener;

final class FragmentConfigListener implements VisitedListener {

    final BaseExperienceFragment fragment;

    FragmentConfigListener(BaseExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisitedChanged() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FragmentConfigNoOpRunnable(this));
        }
    }
}
