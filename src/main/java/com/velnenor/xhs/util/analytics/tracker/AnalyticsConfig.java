package com.velnenor.xhs.util.analytics.tracker;

/**
 * Which tracker Analytics sends to; the app has one.
 */
public enum AnalyticsConfig {
    DEFAULT
}
