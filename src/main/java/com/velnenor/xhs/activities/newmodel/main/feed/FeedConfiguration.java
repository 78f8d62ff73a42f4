package com.velnenor.xhs.activities.newmodel.main.feed;

/**
 * Settings a feed builder shares with its item types.
 */
public final class FeedConfiguration {
    /**
     * Whether the item types show their title above their rows.
     */
    public boolean headerVisible;
}
