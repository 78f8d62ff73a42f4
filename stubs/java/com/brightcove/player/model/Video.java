package com.brightcove.player.model;

import com.brightcove.player.media.DeliveryType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Brightcove player SDK's Video: its source collections by delivery type.
 */
public class Video {

    private final Map<DeliveryType, SourceCollection> sourceCollections = new HashMap<>();

    public Video(Set<SourceCollection> collections) {
        for (SourceCollection collection : collections) {
            sourceCollections.put(collection.getDeliveryType(), collection);
        }
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }
}
