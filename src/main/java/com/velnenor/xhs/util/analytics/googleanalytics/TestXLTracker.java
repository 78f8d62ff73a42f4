/*
 * A tracker that does nothing: both calls accept their arguments and send no screen view or event.
 */
package com.velnenor.xhs.util.analytics.googleanalytics;

import com.velnenor.xhs.util.analytics.TrackerBase;

public class TestXLTracker extends TrackerBase {
    @Override
    public void trackSendView(String screenName) {

    }

    @Override
    public void trackSendEvent(String category, String action, String label, long value) {

    }
}
