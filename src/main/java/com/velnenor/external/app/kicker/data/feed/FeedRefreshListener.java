package com.velnenor.external.app.kicker.data.feed;

/**
 * Kept by a news feed screen while a refresh of its feed runs; cancelled when the screen's view
 * goes away.
 */
public interface FeedRefreshListener {

    void cancel();
}
