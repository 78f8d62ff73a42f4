package com.velnenor.xhs.activities.main;

import androidx.recyclerview.widget.GridLayoutManager;

final class MainFacebookSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MainFacebookAdsFragment fragment;

    MainFacebookSpanSizeLookup(MainFacebookAdsFragment fragment) {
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
