package com.velnenor.xhs.activities.challenge.newsfeed;

import com.velnenor.xhs.util.analytics.tracker.Analytics;
import com.velnenor.xhs.util.analytics.tracker.AnalyticsConfig;

/**
 * Reports that a news feed screen (the list or an article) was shown.
 */
final class ScreenTracker {

    private ScreenTracker() {
    }

    static void trackScreen() {
        Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent("news_feed", "screen_shown", null, 0);
    }
}
