/*
 * Receives a fresh list of every cached native ad each time NativeAdCache notifies its listeners.
 */
package com.velnenor.xhs.feed;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

public interface NativeAdsListener {
    void onAdsLoaded(ArrayList<NativeAd> cards);
}
