/*
 * Holds one rendition's URL, delivery type and bit rate, fixed when built.
 */
package com.brightcove.player.model;

import com.brightcove.player.media.DeliveryType;

/**
 * Stand-in for the Brightcove player SDK's Source: one rendition of a video.
 */
public class Source {

    private final String url;
    private final DeliveryType deliveryType;
    private final Integer bitRate;

    public Source(String url, DeliveryType deliveryType, Integer bitRate) {
        this.url = url;
        this.deliveryType = deliveryType;
        this.bitRate = bitRate;
    }

    public String getUrl() {
        return url;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public Integer getBitRate() {
        return bitRate;
    }
}
