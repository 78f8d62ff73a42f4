package com.velnenor.xhs.experience.request;

import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Outcome of PushSubscriptionManager.updateSubscription. Exactly one method is called per update.
 */
public interface SubscriptionCallback {

    /**
     * No request was sent; message tells which condition blocked the update.
     *
     * @param message the reason the update was skipped.
     */
    void onSuccess(String message);

    /**
     * The subscription request failed.
     */
    void onFailure();

    /**
     * The subscription request could not reach the server.
     *
     * @param error the type of the error.
     */
    void onNetworkError(ErrorDialogType error);

    /**
     * The server answered with status code 426.
     *
     * @param url the endpoint url of the request
     * @param version the API version of the request
     */
    void onVersionObsolete(String url, String version);

    /**
     * The subscription request succeeded.
     */
    void onComplete();
}
