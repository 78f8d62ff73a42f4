package com.velnenor.xhs.activities.newmodel.main.feed;

/**
 * Told by a FeedController, while it is resumed, that the experiences behind the feed changed.
 */
public interface FeedDataSetListener {
    void onFeedDataChanged();
}
