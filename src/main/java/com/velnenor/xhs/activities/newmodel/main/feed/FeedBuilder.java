package com.velnenor.xhs.activities.newmodel.main.feed;

import java.util.LinkedList;

/**
 * Builds the FeedItemHelper of a list of experience cards; its one item type is the experience
 * card.
 */
public final class FeedBuilder {
    public final LinkedList<FeedItem> items = new LinkedList<FeedItem>();
    private final FeedConfiguration configuration = new FeedConfiguration();

    public FeedBuilder() {
        items.addLast(new ExperienceFeedItem(configuration));
    }

    public FeedBuilder setHeaderVisible(boolean headerVisible) {
        configuration.headerVisible = headerVisible;
        return this;
    }

    public FeedItemHelper build() {
        return new FeedItemHelper(items, configuration);
    }
}
