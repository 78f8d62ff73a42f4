package com.velnenor.xhs.activities.container;

import android.view.View;
import android.widget.AdapterView;

import com.velnenor.xhs.experience.model.Experience;

/**
 * A tap on a child card of the group list opens that child; the title card opens nothing.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    private final GroupPortraitFragment fragment;

    ItemClickListener(GroupPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Experience) {
            GroupPortraitFragment.openExperience(fragment, (Experience) item);
        }
    }
}
