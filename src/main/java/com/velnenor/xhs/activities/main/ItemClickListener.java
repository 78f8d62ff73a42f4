package com.velnenor.xhs.activities.main;

import android.view.View;
import android.widget.AdapterView;

import com.velnenor.xhs.experience.model.Experience;

/**
 * A tap on a row of a category list opens its experience; headings and rows holding several
 * experiences (whose cells open their own) give none.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    private final CategoryListPortraitFragment fragment;

    ItemClickListener(CategoryListPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        CategoryListPortraitFragment.openExperience(fragment, item instanceof Experience ? (Experience) item : null);
    }
}
