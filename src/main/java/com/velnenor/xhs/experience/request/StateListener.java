package com.velnenor.xhs.experience.request;

/**
 * Subscriber of PushSubscriptionManager, told how each subscription update ended. Subscribers are
 * added and removed through PushSubscriptionManager.addSubscriber and removeSubscriber.
 */
public interface StateListener {

    /**
     * The server refused the subscription because this client version is obsolete.
     */
    void onActivated();

    /**
     * The subscription was updated, so the content the server delivers may have changed.
     */
    void onDeactivated();
}
