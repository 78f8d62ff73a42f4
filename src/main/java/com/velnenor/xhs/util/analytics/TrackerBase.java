/*
 * Contract for sending screen views and events; XLTrackersManager.getTracker returns an
 * implementation whose two methods do nothing.
 */
package com.velnenor.xhs.util.analytics;

public abstract class TrackerBase  {

    public abstract void trackSendView(final String screen);

    public abstract void trackSendEvent(final String category,
                                        final String action,
                                        final String label,
                                        final long value);
}
