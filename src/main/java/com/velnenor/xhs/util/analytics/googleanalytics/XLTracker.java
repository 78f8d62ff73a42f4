/*
 * Sends analytics two ways. Construction loads a Tag Manager container and creates a Google
 * Analytics tracker, which immediately sends one screen-view hit carrying device custom
 * dimensions. Later screen views and events are not sent through that tracker; they are pushed to
 * the Tag Manager data layer as maps with "gagtm-" keys. The doNotTrack flag is used only to turn
 * on IP anonymization.
 */
package com.velnenor.xhs.util.analytics.googleanalytics;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.tagmanager.DataLayer;
import com.velnenor.tagmanager.ContainerLoadedCallback;
import com.velnenor.tagmanager.GtmHelper;
import com.velnenor.tagmanager.GtmLog;
import com.velnenor.xhs.util.analytics.TrackerBase;
import com.velnenor.xhs.util.device.ConnectionInfo;
import com.velnenor.xhs.util.device.PackageUtil;

import java.util.Map;

public class XLTracker extends TrackerBase {
    static final String TAG = TrackerBase.class.getName();

    /**
     * Indexes given to setCustomDimension; each places its value in that numbered custom dimension
     * of the hit.
     */
    private static final int CUSTOM_DIMENSION_MODEL = 1;
    private static final int CUSTOM_DIMENSION_BUILD = 2;
    private static final int CUSTOM_DIMENSION_SAMPLE_RATE = 3;
    private static final int CUSTOM_DIMENSION_NETWORK = 4;

    /**
     * Sent as the string "100.0", produced by Double.toString.
     */
    private static final Double CUSTOM_TRACKER_SAMPLE_RATE = 100.0;

    private final Tracker mGaTracker;

    public XLTracker(Context context, int trackerId, boolean doNotTrack) {
        GtmHelper.getInstance().loadContainer(context, "GTM-XXXXXXX", new ContainerLoadedCallback() {
            @Override
            public void onContainerLoaded(boolean loaded) {
                String TAG = XLTracker.TAG;
            }
        });
        // The application context keeps the Analytics singleton from holding a shorter-lived
        // context such as an Activity.
        mGaTracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(trackerId);
        mGaTracker.setAnonymizeIp(doNotTrack);
        // Must run after mGaTracker is assigned, since trackCustomVars sends through it; calling
        // it earlier would throw a NullPointerException.
        trackCustomVars(context);
    }

    private void trackCustomVars(Context context) {
        // The network dimension joins type and subtype with "/", e.g. type "mobile" and subtype
        // "LTE" give "mobile/LTE".
        Map<String, String> customDimension = new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(CUSTOM_DIMENSION_BUILD, Build.ID)
                .setCustomDimension(CUSTOM_DIMENSION_MODEL, PackageUtil.getInstance().getDeviceModel())
                .setCustomDimension(CUSTOM_DIMENSION_SAMPLE_RATE, Double.toString(CUSTOM_TRACKER_SAMPLE_RATE))
                .setCustomDimension(CUSTOM_DIMENSION_NETWORK, ConnectionInfo.getInstance(context).getNetworkType() +
                "/" +
                ConnectionInfo.getInstance(context).getNetworkSubtype())
                .build();
        mGaTracker.send(customDimension);
        new StringBuilder().append("GA Custom Vars: ").append(customDimension.toString());
    }

    @Override
    public void trackSendView(String screenName) {
        GtmHelper instance = GtmHelper.getInstance();
        GtmLog.isDebugEnabled();
        // A screen view is pushed as an "appView" event, with the name under "gagtm-screenName".
        instance.push(DataLayer.mapOf("event", "appView", "gagtm-screenName", screenName));
    }

    @Override
    public void trackSendEvent(String category, String action, String label, long value) {
        GtmHelper instance = GtmHelper.getInstance();
        if (GtmLog.isDebugEnabled()) {
            new StringBuilder("pushEvent category=")
                    .append(category)
                    .append(" action=")
                    .append(action)
                    .append(" label=")
                    .append(label)
                    .append(" value=")
                    .append(value);
        }

        // mapOf takes alternating keys and values. The long value is sent as text, e.g. 5 becomes
        // "5".
        instance.push(DataLayer.mapOf("event", "event", "gagtm-eventCategory", category, "gagtm-eventAction", action, "gagtm-eventLabel", label, "gagtm-eventValue", String.valueOf(value)));
        new StringBuilder()
                .append("GA SendEvent. Category: ").append(category)
                .append(" Action: ").append(action)
                .append(" Label: ").append(label)
                .append(" Value: ").append(value);
    }
}
