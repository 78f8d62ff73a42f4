/*
 * Routes list taps to the group fragment's detail opener, deciding by the type of the tapped row's
 * item.
 */
package com.velnenor.xhs.activities.newmodel.group;

import android.view.View;
import android.widget.AdapterView;

import com.velnenor.xhs.experiencenewmodel.Experience;

/**
 * A tapped child opens its detail; the header row opens nothing.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupPortraitFragment fragment;

    ItemClickListener(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The decision uses the adapter's item, not the position, so it stays right whether or not
        // a header row shifts the positions.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Experience) {
            GroupPortraitFragment.openExperienceDetail(fragment, (Experience) item);
        }
    }
}
