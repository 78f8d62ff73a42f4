/*
 * Receives load callbacks for one native ad. On success it files that ad in the cache under its
 * placement id and notifies the cache's listeners; the other callbacks do nothing.
 */
package com.velnenor.xhs.feed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

final class NativeAdLoadListener implements NativeAdListener {
    final NativeAdCache cache;
    final NativeAd ad;
    final String placementId;

    NativeAdLoadListener(NativeAdCache cache, NativeAd ad, String placementId) {
        this.cache = cache;
        this.ad = ad;
        this.placementId = placementId;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        new StringBuilder().append("Facebook Ads ").append(error.getErrorMessage());
        NativeAdCache.class.getSimpleName();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check ignores callbacks for any ad other than the one this listener was
        // created with, so a load cannot be stored under the wrong placement id.
        if (ad != this.ad) {
            return;
        }
        this.ad.unregisterView();
        cache.adsByPlacementId.put(placementId, this.ad);
        cache.notifyListeners();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
    @Override
    public void onLoggingImpression(Ad ad) {

    }
    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
