/*
 * Handles a click on the drawer's account area by pressing back, then storing a task in the
 * fragment's pendingAction that opens user settings.
 */
package com.velnenor.xhs.activities;

import android.view.View;

final class AccountClickListener implements View.OnClickListener
{

    final NavigationDrawerAdapter adapter;

    AccountClickListener(final NavigationDrawerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view)
    {
        adapter.fragment.getActivity().onBackPressed();
        adapter.fragment.pendingAction = new OpenUserSettingsTask(this);
    }
}
