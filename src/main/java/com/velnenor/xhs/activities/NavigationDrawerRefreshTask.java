/*
 * Rebuilds the drawer items from the fragment, swaps them into its adapter, and then notifies the
 * adapter so the list redraws with the new entries.
 */
package com.velnenor.xhs.activities;

final class NavigationDrawerRefreshTask implements Runnable
{

    private final NavigationDrawerFragment fragment;

    NavigationDrawerRefreshTask(final NavigationDrawerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        NavigationDrawerAdapter adapter = fragment.adapter;
        adapter.items = fragment.buildDrawerItems();
        adapter.notifyDataSetChanged();
    }
}
