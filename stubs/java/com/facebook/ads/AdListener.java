package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
 * Callbacks of an ad load, delivered on the main thread.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
