/*
 * Handles a click on the drawer's About row by pressing back and, unless the about screen is
 * already the current activity, storing a task that opens it.
 */
package com.velnenor.xhs.activities;

import android.view.View;

import com.velnenor.xhs.activities.about.AboutActivity;

final class AboutClickListener implements View.OnClickListener
{
    final NavigationDrawerAdapter adapter;

    AboutClickListener(final NavigationDrawerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view)
    {
        adapter.fragment.getActivity().onBackPressed();
        boolean aboutShowing = AboutActivity.class.equals(adapter.fragment.getActivity().getClass());
        // Open the about view if not already showing.
        if (!aboutShowing) {
            // The task is only stored in the fragment's pendingAction here; nothing in this class
            // runs it.
            adapter.fragment.pendingAction = new OpenAboutTask(adapter);
        }
    }
}
