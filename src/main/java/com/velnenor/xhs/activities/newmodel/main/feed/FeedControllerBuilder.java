package com.velnenor.xhs.activities.newmodel.main.feed;

import java.util.LinkedList;

/**
 * Collects the item types of a feed and builds its FeedController.
 */
public final class FeedControllerBuilder {
    public final LinkedList<FeedItem> itemTypes = new LinkedList<FeedItem>();
    private final FeedConfiguration configuration = new FeedConfiguration();

    public FeedConfiguration getConfiguration() {
        return configuration;
    }

    public FeedController build() {
        return new FeedController(itemTypes, configuration);
    }
}
