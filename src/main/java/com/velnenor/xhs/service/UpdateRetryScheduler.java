/*
 * Stores and computes the delays that the update services use for retries and next runs, and keeps
 * every value in the SharedPreferences a subclass supplies. Setters store the delay for each
 * outcome in seconds. Getters return milliseconds and fall back to defaults parsed from string
 * resources in the constructor; the success and server-error delays also get random jitter. A
 * read-and-clear flag marks polling caused by a lost network, and two timestamps record the next
 * scheduled time and the last trigger time. The key names are the same in every subclass, so only
 * the preferences file differs.
 */
package com.velnenor.xhs.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;

/**
 * Helper class used to save retry delays and scheduling times for the update services
 */
public abstract class UpdateRetryScheduler {

    /**
     * Next delay before next job attempt
     */
    private String secondsUntilNextAttemptKey = "secondsUntilNextAttempt";

    /**
     * Delay used when Terms & Conditions are not accepted
     */
    private String secondsUntilNextAttemptTermsNotAcceptedKey
            = "secondsUntilNextAttemptTermsNotAccepted";

    /**
     * Delay used on NoNetwork
     */
    private String secondsUntilNextAttemptOnNoNetworkKey = "secondsUntilNextAttemptOnNoNetwork";

    /**
     * Delay used on a Server Error
     */
    private String secondsUntilNextAttemptOnServerErrorKey
            = "secondsUntilNextAttemptOnServerError";

    /**
     * Whether polling is due to no network
     */
    private String pollingDueToNoNetworkKey = "pollingDueToNoNetwork";

    /**
     * Indicates the job previously declared a next scheduled time
     */
    private String nextScheduledTimeKey = "nextScheduledTimeToRun";

    /**
     * Indicates the time that a job was last triggered
     */
    private String lastTriggerTimeKey = "lastTriggerTime";

    /**
     * Default in seconds for the no-network delay, and also for the success delay when none is
     * stored.
     */
    private final int defaultSecondsOnNetworkFailure;

    private final int defaultSecondsOnServerError;

    /**
     * Reboot delay in seconds; getDelayOnReboot returns it without reading any stored preference.
     */
    private final int defaultSecondsOnReboot;

    public UpdateRetryScheduler(Context context) {
        // Integer.valueOf throws NumberFormatException if a resource string is not a plain
        // integer, so these resources must hold whole seconds.
        defaultSecondsOnNetworkFailure = Integer
                .valueOf(context.getString(R.string.seconds_until_next_attempt_on_network_failure));
        new StringBuilder("Setting mSyncInterval to: ").append(defaultSecondsOnNetworkFailure);
        defaultSecondsOnServerError = Integer
                .valueOf(context.getString(R.string.seconds_until_next_attempt_on_server_error));
        defaultSecondsOnReboot = Integer
                .valueOf(context.getString(R.string.seconds_until_next_attempt_on_reboot));
    }

    /**
     * Every read and write in this class goes through the object returned here, so stored values
     * are found only if each call returns the same preferences.
     */
    protected abstract SharedPreferences getPreferences();

    public final void setSecondsUntilNextAttemptOnSuccess(int seconds) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(secondsUntilNextAttemptKey, seconds);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called next sees the new value.
        editor.apply();
    }

    public final void setSecondsUntilNextAttemptOnSuccessTermsNotAccepted(int seconds) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(secondsUntilNextAttemptTermsNotAcceptedKey, seconds);
        editor.apply();
    }

    public final void setSecondsUntilNextAttemptOnNoNetwork(int seconds) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(secondsUntilNextAttemptOnNoNetworkKey, seconds);
        editor.apply();
    }

    public final void setSecondsUntilNextAttemptOnServerError(int seconds) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(secondsUntilNextAttemptOnServerErrorKey, seconds);
        editor.apply();
    }

    public final void setPollingDueToNoNetwork(boolean setPollingDueToNoNetwork) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(pollingDueToNoNetworkKey, setPollingDueToNoNetwork);
        editor.apply();
    }

    public final long getNextAttemptOnSuccessMillis() {
        String subKey = secondsUntilNextAttemptKey;

        // Without accepted terms, the separate terms-not-accepted delay is read instead; both keys
        // fall back to the network-failure default.
        if (!SettingsManager.getInstance().appSettings.termsAccepted) {
            subKey = secondsUntilNextAttemptTermsNotAcceptedKey;
        }
        int seconds = getPreferences().getInt(subKey, defaultSecondsOnNetworkFailure);
        // Example: a stored 600 seconds becomes 600000 ms, which jitter spreads to somewhere from
        // 300000 up to just under 900000 ms.
        long time = applyJitter(seconds * 1000);
        new StringBuilder("Delay until next attempt (on success").append(SettingsManager.getInstance().appSettings
                .termsAccepted ? "" : " terms not accepted").append("): ").append(time).append(" ms");
        return time;
    }

    public final long getDelayOnNoNetwork() {
        int seconds = getPreferences().getInt(secondsUntilNextAttemptOnNoNetworkKey,
                defaultSecondsOnNetworkFailure);
        // No jitter here: the stored or default seconds times 1000 is returned unchanged.
        long time = seconds * 1000;
        new StringBuilder("Delay until next attempt (on no network): ").append(time).append
                (" ms");
        return time;
    }

    public final long getDelayOnServerError() {
        int seconds = getPreferences().getInt(secondsUntilNextAttemptOnServerErrorKey,
                defaultSecondsOnServerError);
        long time = applyJitter(seconds * 1000);
        new StringBuilder("Delay until next attempt (on server error): ").append(time)
                .append(" ms");
        return time;
    }

    private static long applyJitter(long delay) {
        // Math.random() is in [0,1), so the result lies between half the delay and just under one
        // and a half times it; delay/2 is integer division, so a delay of 1001 gives a base of
        // 500.
        double jitter = Math.random() * delay + (delay / 2);
        return (long) jitter;
    }

    /**
     * Synchronized so that, on one instance, a set flag is returned as true to only one caller and
     * then cleared for later callers.
     */
    public final synchronized boolean consumePollingDueToNoNetwork() {
        boolean bool = getPreferences().getBoolean(
                pollingDueToNoNetworkKey, false);
        if (bool) {
            getPreferences().edit()
                    .putBoolean(pollingDueToNoNetworkKey, false).apply();
        }
        return bool;
    }

    public final long getDelayOnReboot() {
        int seconds = defaultSecondsOnReboot;
        long time = seconds * 1000;
        return time;
    }

    public final void setNextScheduledTime(long delayFromNow) {
        // Stores an absolute wall-clock time: a delay of 60000 at time T saves T+60000, which
        // getMaxScheduleTime reads back.
        getPreferences().edit().putLong(nextScheduledTimeKey,
                System.currentTimeMillis() + delayFromNow).apply();
    }

    public final long getMaxScheduleTime() {
        // Returns 0 when no scheduled time has been stored.
        return getPreferences().getLong(nextScheduledTimeKey, 0);
    }

    public final void setLastTriggerTime(long triggerTime) {
        getPreferences().edit().putLong(lastTriggerTimeKey, triggerTime).apply();
    }

    public final long getLastTriggerTime() {
        // Returns -1 when no trigger time has been stored, which separates the unset case from a
        // real time.
        return getPreferences().getLong(lastTriggerTimeKey, -1);
    }
}
