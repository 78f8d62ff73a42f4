package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here:
 * the ad network is a service that is not rebuilt. A load never fills; it reports
 * {@link AdError#NO_FILL} to the listener on the main thread, as the SDK does when no ad is
 * available, so no ad ever reaches the app and its texts stay null.
 */
public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private final String placementId;
    private NativeAdListener adListener;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        final NativeAdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAdBase.this, AdError.NO_FILL);
            }
        });
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void unregisterView() {
    }
}
