package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
 * See {@link NativeAdBase}: its load reports no fill.
 */
public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * The SDK would track impressions and clicks on these views; with no ad there is nothing to
     * track.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView,
                                           List<View> clickableViews) {
    }
}
