package com.velnenor.xhs.activities.main;

final class FeaturedSpanSizeLookup extends androidx.recyclerview.widget.ab {

    final FeaturedExperienceFragment fragment;

    FeaturedSpanSizeLookup(FeaturedExperienceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Span size comes from the adapter per position. The adapter must be set and be an
     * ExperienceDataSource before layout asks.
     */
    @Override
    public int a(int position) {
        ExperienceDataSource dataSource =
                (ExperienceDataSource) fragment.recyclerView.getAdapter();
        return dataSource.getSpanSize(position);
    }
}
