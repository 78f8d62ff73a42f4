/*
 * Lets the main tab grid ask the fragment's current adapter how many of the two columns each
 * position takes. The adapter must implement ExperienceDataSource, or the cast fails during
 * layout.
 */
package com.velnenor.xhs.activities.main;

import androidx.recyclerview.widget.GridLayoutManager;

final class ExperienceSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ExperienceListFragment fragment;

    ExperienceSpanSizeLookup(ExperienceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        ExperienceDataSource dataSource =
                (ExperienceDataSource) fragment.recyclerView.getAdapter();
        return dataSource.getSpanSize(position);
    }
}
