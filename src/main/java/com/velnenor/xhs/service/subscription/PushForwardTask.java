/*
 * Records the next planned trigger time off the main thread. When that change postpones a trigger
 * that is still in the future, it sends one internal log event describing the shift.
 * doInBackground reads and replaces the stored time, and onPostExecute logs on the main thread
 * only when it gets a non-null result.
 */
package com.velnenor.xhs.service.subscription;

import android.os.AsyncTask;

import com.velnenor.xhs.application.AppFlags;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

import java.util.Date;

final class PushForwardTask extends AsyncTask<Void, Void, LogData> {
    String serviceName;

    PushForwardTask(Long nextExecutionTimeInMillis, String scheduledBy) {
        this.nextExecutionTimeInMillis = nextExecutionTimeInMillis;
        serviceName = scheduledBy;
    }

    Long nextExecutionTimeInMillis;

    @Override
    protected final LogData doInBackground(final Void... params) {
        long lastTriggerTime = SubscriptionConfig.getInstance().getLastTriggerTime();
        LogData data = null;
        // The new time is stored before the check, so it is saved whether or not anything is
        // logged.
        SubscriptionConfig.getInstance().setLastTriggerTime(nextExecutionTimeInMillis);

        // Example: now is 1,000,000 ms, the stored time is 1,600,000 and the new time is
        // 1,900,000, which gives a 300-second push that is logged. A stored time already in the
        // past, or a new time that is not later, yields null.
        if (lastTriggerTime > System.currentTimeMillis() && nextExecutionTimeInMillis > lastTriggerTime) {
            data = new LogData.Builder().with("service", serviceName)
                                        .with("from", new Date(lastTriggerTime))
                                        .with("to", new Date(nextExecutionTimeInMillis))
                                        .with("diff_in_seconds", String.valueOf((nextExecutionTimeInMillis - lastTriggerTime) / 1000))
                                        .with("user_is_in_app", String.valueOf(AppFlags.isUserInApp())).build();
        }
        return data;
    }

    @Override
    protected final void onPostExecute(final LogData logData) {
        // A null result means nothing was postponed, so nothing is sent.
        if (logData != null) {
            InternalLogger.send("xl::periodical::service_pushed_forward", logData);
        }
    }
}
