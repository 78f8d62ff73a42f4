/*
 * Forwards each event of the new-model screens, through one shared instance, to the tracker that
 * XLTrackersManager returns at the moment the event is sent.
 */
package com.velnenor.xhs.util.analytics.tracker;

import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

/**
 * Sends events of the new-model screens to the app's analytics tracker.
 */
public final class Analytics {
    private static final Analytics instance = new Analytics();

    private Analytics() {
    }

    /**
     * config is ignored, so every caller gets the same instance.
     */
    public static Analytics getInstance(AnalyticsConfig config) {
        return instance;
    }

    /**
     * Same as getInstance.
     */
    public static Analytics getTracker(AnalyticsConfig config) {
        return getInstance(config);
    }

    public void trackEvent(String category, String action, String label, long value) {
        XLTrackersManager.getTracker().trackSendEvent(category, action, label, value);
    }
}
