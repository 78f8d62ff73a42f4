/*
 * Handles a click on a category row in the drawer. It presses back, then stores an open-category
 * task in pendingAction only when the fragment's shouldOpenCategory check agrees that this
 * category should open.
 */
package com.velnenor.xhs.activities;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    CategoryClickListener(final NavigationDrawerAdapter adapter, final NavigationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    final NavigationDrawerAdapter adapter;
    final NavigationItem item;
    @Override
    public final void onClick(final View view) {
        adapter.fragment.getActivity().onBackPressed();
        if (NavigationDrawerFragment.shouldOpenCategory(adapter.fragment, item.category)) {
            adapter.fragment.pendingAction = new OpenCategoryTask(adapter, item);
        }
    }
}
