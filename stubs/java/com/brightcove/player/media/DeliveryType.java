package com.brightcove.player.media;

/**
 * Stand-in for the Brightcove player SDK's DeliveryType (not served by Maven): how a source is
 * delivered.
 */
public enum DeliveryType {
    UNKNOWN,
    MP4,
    HLS,
    DASH
}
