/* Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics, not served): called members only. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of the parameter maps sent through a Tracker.
 */
public class HitBuilders {

    /** A screen view hit. */
    public static class ScreenViewBuilder {

        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        /** Custom dimension index (from 1) and its value, sent as "&cd<index>". */
        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
