/*
 * Seen info created from an id at time now, always starting unviewed, convertible into plain
 * SeenInfo.
 */
package com.velnenor.xhs.experiencemodel.model;

public class GCMSeenInfo extends SeenInfo {

    public GCMSeenInfo(String gcmSeenInfo, long now) {
        super(gcmSeenInfo, false, now);
    }

    public SeenInfo convert() {
        return new SeenInfo(getId(), isViewed(), getArrivedTime());
    }
}
