package com.velnenor.xhs.activities.main;

import com.facebook.ads.NativeAd;
import com.velnenor.xhs.feed.ExperienceAdapter;
import com.velnenor.xhs.feed.NativeAdsListener;

import java.util.ArrayList;

/**
 * Puts newly loaded native ads into the fragment's grid.
 */
final class MainFacebookAdsListener implements NativeAdsListener {

    final MainFacebookAdsFragment fragment;

    MainFacebookAdsListener(MainFacebookAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsLoaded(ArrayList<NativeAd> newAds) {
        // Kept even before the view exists, so a later createAdapter picks the ads up.
        fragment.nativeAds = newAds;
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            ExperienceAdapter adapter = (ExperienceAdapter) fragment.recyclerView.getAdapter();
            adapter.setData(adapter.experiences, fragment.nativeAds);
            adapter.notifyDataSetChanged();
        }
    }
}
