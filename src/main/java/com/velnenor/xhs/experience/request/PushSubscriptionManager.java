package com.velnenor.xhs.experience.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.gcm.RegistrationIdStore;
import com.velnenor.xhs.settings.SettingsManager;

import java.util.HashSet;
import java.util.Set;

/**
 * This class is responsible for updating the Push Registration ID along with the user subscriptions
 * to the server.
 */
public class PushSubscriptionManager {

    static final String TAG = PushSubscriptionManager.class.getSimpleName();
    /**
     * Static and shared by all callers, with no locking. A HashSet notifies a listener added twice
     * only once.
     */
    static final Set<SubscriptionStateListener> subscribers = new HashSet<>();
    private static PushSubscriptionManager instance;
    /* package */ boolean updateRunning;
    /**
     * Read once when the singleton is created, from the application context.
     */
    final SharedPreferences prefs =
            SonyXperiaCefApplication.getAppContext()
                    .getSharedPreferences(
                            "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);

    private PushSubscriptionManager() {}

    /**
     * Returns the instance of PushSubscriptionManager.
     *
     * @return PushSubscriptionManager.
     */
    public static synchronized PushSubscriptionManager getInstance() {
        if (instance == null) {
            instance = new PushSubscriptionManager();
        }
        return instance;
    }

    /**
     * Adds subscribers to subscriberSet. {@link SubscriptionStateListener} Subscribers shall be
     * added and removed through
     * PushSubscriptionManager.addSubscriber and PushSubscriptionManager.removeSubscriber.
     *
     * @param sub State listener on subsciptionUpdate callback.
     */
    public static void addSubscriber(SubscriptionStateListener sub) {
        subscribers.add(sub);
    }

    /**
     * Removes subscribers to subscriberSet. {@link SubscriptionStateListener}
     *
     * @param sub State listener on subsciptionUpdate callback.
     */
    public static void removeSubscriber(SubscriptionStateListener sub) {
        subscribers.remove(sub);
    }

    /**
     * Updates the subscription.
     *
     * @param syncMode the push update mode to indicate the purpose of update.
     */
    public final void update(SyncMode syncMode) {
        // The default callback only logs each outcome together with the sync mode.
        updateSubscription(syncMode, new PushCallbackAdapter(this, syncMode));
    }

    /**
     * Updates subscription.
     *
     * @param syncMode      set of mode which the push update was activated.
     * @param subscriptionCallback the subscriptionCallback to be notified when completed
     */
    public final void updateSubscription(SyncMode syncMode,
                                         SubscriptionCallback subscriptionCallback) {

        // Runs first because sessionId is part of the hash; a refreshed session changes the hash
        // and forces a new subscription.
        SettingsManager.getInstance().refreshSessionIfExpired();

        final String registrationId =
                RegistrationIdStore.getInstance().getRegistrationId();
        final RequestPayload payload = RequestPayload.create();
        final int subscriptionParamsHash =
                computeParamsHash(registrationId, payload,
                        SettingsManager.getInstance().sessionId);

        // Sends only when no update is running and a registration id exists. It then needs either
        // changed params or BACKGROUND_SERVICES, which forces a send even with an unchanged hash.
        if (!updateRunning && registrationId != null && (paramsChanged(subscriptionParamsHash)
                || syncMode == SyncMode.BACKGROUND_SERVICES)) {
            updateRunning = true;

            final GcmSubscriptionRequest request =
                    new GcmSubscriptionRequest(SonyXperiaCefApplication.getAppContext(),
                            payload, registrationId);

            // The new hash is not saved here but handed to the callback, so the stored hash stays
            // the old one until saveParamsHash is called.
            request.setListener(new SubscriptionUpdateCallback(this, registrationId,
                    subscriptionParamsHash, subscriptionCallback));
            try {
                request.execute();
            } catch (IllegalArgumentException exception) {
                String logMsg = "Subscription update failed: " + exception.getMessage();
                updateRunning = false;
                subscriptionCallback.onFailure();
            }
        } else {
            // A skipped update is still reported through onSuccess, with text naming the blocking
            // conditions, for example "_isPushRegIdNull_ true_subscriptionParamsHaveChanged_
            // false_mRunningUpdate_ false".
            String logMsg = "_isPushRegIdNull_ "
                    + (registrationId != null ? "false" : "true")
                    + "_subscriptionParamsHaveChanged_ "
                    + paramsChanged(subscriptionParamsHash)
                    + "_mRunningUpdate_ " + updateRunning;

            subscriptionCallback.onSuccess(logMsg);
        }
    }

    /**
     * Checks if there is a change in SubscriptionParams.
     *
     * @param subscriptionParamsHash the new hash
     * @return true if there is a change in Hash else false.
     */
    private boolean paramsChanged(int subscriptionParamsHash) {
        // Defaults to 0 when nothing was saved, so a new hash that happens to be 0 reads as
        // unchanged.
        final int oldHash = prefs.getInt("subscription_params_hash", 0);
        String logMsg =
                "Old Hash = " + oldHash + "  New Hash = " + subscriptionParamsHash;
        return oldHash != subscriptionParamsHash;
    }

    /**
     * Computes a hash of the params involved in a update subscription request. This hash can be
     * used to assess if the user or the device has updated any parameter since last update and
     * if so start a new subscription.
     *
     * @param registrationId the registration id.
     * @param payload        the content described in the request body.
     * @param sessionId      the current sessionId.
     * @return a Hash of the params described above.
     */
    private static int computeParamsHash(String registrationId, RequestPayload payload,
                                         String sessionId) {
        String hashBase;

        // A null registration id adds nothing. A null sessionId is appended as the text "null".
        hashBase = registrationId != null ? String.valueOf(registrationId.hashCode()) : "";
        hashBase += payload.toString();
        hashBase += sessionId;

        // String.hashCode can collide, so different params may produce the same hash and read as
        // unchanged.
        return hashBase.hashCode();
    }

    /**
     * Stores the hash of the params used in the last subscription update.
     *
     * @param subscriptionParamsHash the hash to store
     */
    void saveParamsHash(int subscriptionParamsHash) {
        // apply() writes to disk asynchronously; the in-memory value is visible at once.
        prefs.edit().putInt("subscription_params_hash", subscriptionParamsHash).apply();
    }

    /**
     * Notifies all subscribers that the subscription was updated.
     */
    static void notifySubscriptionUpdated() {
        // Subscribers must not add or remove themselves from this callback, since changing a
        // HashSet while iterating throws ConcurrentModificationException.
        for (SubscriptionStateListener subscriber : subscribers) {
            subscriber.onSubscriptionUpdated();
        }
    }

    /**
     * Notifies all subscribers that the subscription update failed.
     */
    static void notifySubscriptionFailed() {
        // The same iteration rule as notifySubscriptionUpdated applies here.
        for (SubscriptionStateListener subscriber : subscribers) {
            subscriber.onVersionObsolete();
        }
    }

}
