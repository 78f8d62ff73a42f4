/*
 * Opens the about screen from the drawer fragment's current activity, which must be a BaseActivity
 * for the cast. CLEAR_TOP brings an existing about screen in the task forward instead of stacking
 * another.
 */
package com.velnenor.xhs.activities;

import android.content.Intent;

import com.velnenor.xhs.activities.about.AboutActivity;

final class OpenAboutTask implements Runnable
{
    final NavigationDrawerAdapter adapter;

    OpenAboutTask(final NavigationDrawerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        BaseActivity activity = (BaseActivity) adapter.fragment.getActivity();
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
