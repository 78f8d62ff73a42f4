package com.velnenor.xhs.experience.request;

/**
 * Subscriber of PushSubscriptionManager, told how each subscription update ended. Subscribers are
 * added and removed through PushSubscriptionManager.addSubscriber and removeSubscriber.
 */
public interface SubscriptionStateListener {

    /**
     * The server refused the subscription because this client version is obsolete.
     */
    void onVersionObsolete();

    /**
     * The subscription was updated, so the content the server delivers may have changed.
     */
    void onSubscriptionUpdated();
}
