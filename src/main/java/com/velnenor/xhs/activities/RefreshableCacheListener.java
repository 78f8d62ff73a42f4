package com.velnenor.xhs.activities;

import com.velnenor.xhs.prefs.VisitedListener;

/**
 * Refreshes the fragment's list on the UI thread when an experience is marked visited, so its
 * card shows the visited state.
 */
final class RefreshableCacheListener implements VisitedListener, Runnable {

    final RefreshableFragment fragment;

    RefreshableCacheListener(RefreshableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisitedChanged() {
        // Skipped when the fragment has no activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(this);
        }
    }

    @Override
    public final void run() {
        fragment.refresh();
    }
}
