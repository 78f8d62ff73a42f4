/*
 * Takes newly loaded native ads for the featured fragment and, when its list is already built,
 * feeds them to the adapter with the current experiences and redraws everything.
 */
package com.velnenor.xhs.activities.main;

import com.facebook.ads.NativeAd;
import com.velnenor.xhs.feed.ExperienceAdapter;
import com.velnenor.xhs.feed.NativeAdsListener;

import java.util.ArrayList;

final class NativeAdsUpdateListener implements NativeAdsListener {

    final FeaturedExperienceFragment fragment;

    NativeAdsUpdateListener(FeaturedExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsLoaded(ArrayList<NativeAd> newAds) {
        fragment.nativeAds = newAds;
        // Before the view exists, the ads are only stored, and createAdapter picks them up later.
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            ExperienceAdapter adapter = (ExperienceAdapter) fragment.recyclerView.getAdapter();
            adapter.setData(adapter.experiences, fragment.nativeAds);
            adapter.notifyDataSetChanged();
        }
    }
}
