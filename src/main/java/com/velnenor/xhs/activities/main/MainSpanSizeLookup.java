package com.velnenor.xhs.activities.main;

import androidx.recyclerview.widget.GridLayoutManager;

final class MainSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MainFragment fragment;

    MainSpanSizeLookup(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Span size comes from the adapter per position; the adapter must be an ExperienceDataSource.
     */
    @Override
    public int getSpanSize(int position) {
        return ((ExperienceDataSource) fragment.recyclerView.getAdapter()).getSpanSize(position);
    }
}
