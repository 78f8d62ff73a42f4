/*
 * Passes span-size queries for the featured grid on to the fragment's current adapter, which must
 * implement ExperienceDataSource.
 */
package com.velnenor.xhs.activities.main;

import androidx.recyclerview.widget.GridLayoutManager;

final class FeaturedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final FeaturedExperienceFragment fragment;

    FeaturedSpanSizeLookup(FeaturedExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        ExperienceDataSource dataSource =
                (ExperienceDataSource) fragment.recyclerView.getAdapter();
        return dataSource.getSpanSize(position);
    }
}
