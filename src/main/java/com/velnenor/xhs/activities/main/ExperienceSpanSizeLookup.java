package com.velnenor.xhs.activities.main;

final class ExperienceSpanSizeLookup extends androidx.recyclerview.widget.ab {

    final ExperienceListFragment fragment;

    ExperienceSpanSizeLookup(ExperienceListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Span size comes from the adapter per position. The adapter must be set and be an
     * ExperienceDataSource first.
     */
    @Override
    public int a(int position) {
        ExperienceDataSource dataSource =
                (ExperienceDataSource) fragment.recyclerView.getAdapter();
        return dataSource.getSpanSize(position);
    }
}
