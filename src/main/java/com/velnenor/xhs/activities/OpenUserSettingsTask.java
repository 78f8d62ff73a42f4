/*
 * Opens the user settings screen from the drawer fragment's activity and tags the launch with the
 * navigation_drawer origin string.
 */
package com.velnenor.xhs.activities;

import com.velnenor.xhs.activities.settings.UserActivity;

final class OpenUserSettingsTask implements Runnable
{
    final AccountClickListener listener;

    OpenUserSettingsTask(final AccountClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        UserActivity.start(listener.adapter.fragment.getActivity(), "navigation_drawer");
    }
}
