/*
 * Each of the four request outcomes is mapped onto one SubscriptionCallback method, and each
 * resets the manager's running flag first.
 */
package com.velnenor.xhs.experience.request;

import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Ends one subscription update: clears the running flag, and on success stores the subscribed
 * params hash and registration id, then tells the subscribers and the caller's callback.
 */
final class SubscriptionUpdateCallback implements ExperienceListener {
    final PushSubscriptionManager manager;
    final String registrationId;
    final int subscriptionParamsHash;
    final SubscriptionCallback callback;

    SubscriptionUpdateCallback(PushSubscriptionManager manager, String registrationId,
                               int subscriptionParamsHash, SubscriptionCallback callback) {
        this.manager = manager;
        this.registrationId = registrationId;
        this.subscriptionParamsHash = subscriptionParamsHash;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        // This is cleared before anything else, so the flag is already false when subscribers and
        // the callback run.
        manager.updateRunning = false;
        // The hash and registration id are stored only on this success path, so a failed request
        // leaves the earlier values in the preferences.
        manager.saveParamsHash(subscriptionParamsHash);
        manager.prefs.edit().putString("last_registration_id", registrationId).apply();
        PushSubscriptionManager.notifySubscriptionUpdated();
        callback.onComplete();
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        manager.updateRunning = false;
        callback.onFailure();
    }

    @Override
    public final void onError(ErrorDialogType type) {
        manager.updateRunning = false;
        callback.onNetworkError(type);
    }

    /**
     * This overload receives the endpoint url and API version and is the version-obsolete path;
     * within this class it is the only failure that also notifies subscribers.
     */
    @Override
    public final void onError(String url, String version) {
        manager.updateRunning = false;
        PushSubscriptionManager.notifySubscriptionFailed();
        callback.onVersionObsolete(url, version);
    }
}
