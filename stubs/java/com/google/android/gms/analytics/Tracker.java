/* Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics, not served): called members only. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the hits sent through it, in order.
 */
public class Tracker {

    private final int configResId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private boolean anonymizeIp;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void setAnonymizeIp(boolean anonymize) {
        anonymizeIp = anonymize;
    }

    public void send(Map<String, String> params) {
        synchronized (sentHits) {
            sentHits.add(new HashMap<>(params));
        }
    }
}
