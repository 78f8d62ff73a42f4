/*
 * Keeps at most one loaded native ad per placement id in a process-wide singleton and tells
 * registered listeners when ads arrive. loadAds starts a load only for ids not yet in the map.
 * NativeAdLoadListener stores each finished ad and calls notifyListeners, which hands every
 * listener its own copy of the cached ads.
 */
package com.velnenor.xhs.feed;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdCache {
    private static NativeAdCache instance;
    public Map<String, NativeAd> adsByPlacementId = new HashMap<>();
    public List<NativeAdsListener> listeners = new ArrayList<>();

    private NativeAdCache() {

    }

    public static NativeAdCache getInstance() {
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }

    public final void loadAds(ArrayList<String> placementIds, Context context) {
        for (String placementId : placementIds) {
            // The map is filled only when a load completes, so an id requested again before then
            // starts a second load.
            if (adsByPlacementId.get(placementId) == null) {
                NativeAd nativeAd = new NativeAd(context, placementId);
                nativeAd.setAdListener(new NativeAdLoadListener(this, nativeAd, placementId));
                nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            } else {
                // An id that is already cached triggers a notification right away, once for each
                // such id in the list.
                notifyListeners();
            }
        }
    }

    public final ArrayList<NativeAd> getLoadedAds() {
        return new ArrayList<>(adsByPlacementId.values());
    }

    final void notifyListeners() {
        for (NativeAdsListener l : listeners) {
            l.onAdsLoaded(getLoadedAds());
        }
    }
}
