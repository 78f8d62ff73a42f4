/* Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics, not served): called members only. */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers. Nothing is sent anywhere here; each tracker keeps the hits it is given.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker configured by the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
