package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
