/*
 * Row-click handler for the category list: it looks up the adapter's item at the tapped position
 * and opens it only when that item is an Experience.
 */
package com.velnenor.xhs.activities.newmodel.category;

import android.widget.AdapterView;
import android.view.View;

import com.velnenor.xhs.experiencenewmodel.Experience;

/**
 * A tapped row opens its experience; the header row opens nothing.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryListPortraitFragment fragment;

    ItemClickListener(CategoryListPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof is false for null as well, so a header or any row whose item is not an
        // experience is ignored.
        if (item instanceof Experience) {
            fragment.openExperience((Experience) item);
        }
    }
}
