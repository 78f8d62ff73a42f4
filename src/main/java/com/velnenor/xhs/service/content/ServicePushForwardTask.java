/*
 * Background task started by each scheduleRun: it swaps the stored last trigger time for the new
 * one and, when a run that was still pending gets moved later, sends a "pushed forward" log.
 */
package com.velnenor.xhs.service.content;

import android.os.AsyncTask;

import com.velnenor.xhs.application.AppFlags;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.LogData.Builder;

import java.util.Date;

final class ServicePushForwardTask extends AsyncTask<Void, Void, LogData> {
    Long scheduledTime;
    String serviceName;

    @Override
    protected final void onPostExecute(LogData eventData) {
        if (eventData == null) {
            return;
        }
        InternalLogger.send("xl::periodical::service_pushed_forward", eventData);
    }

    ServicePushForwardTask(Long scheduledTime, String serviceName) {
        this.scheduledTime = scheduledTime;
        this.serviceName = serviceName;
    }

    @Override
    final protected LogData doInBackground(Void[] voids) {
        LogData logData = null;
        // The previous value must be read before it is overwritten on the next line.
        long lastExpectedScheduledTime = NetworkErrorPreferences.getInstance().getLastTriggerTime();
        NetworkErrorPreferences.getInstance().setLastTriggerTime(this.scheduledTime);
        // Example: stored trigger 10:00, now 09:50, new trigger 10:15, so it logs diff_in_seconds
        // 900; a past or later-than-new stored time logs nothing.
        if (lastExpectedScheduledTime > System.currentTimeMillis() && this.scheduledTime > lastExpectedScheduledTime) {
            logData = new Builder().with("service", this.serviceName).with("from", new Date(lastExpectedScheduledTime)).with("to", new Date(this.scheduledTime)).with("diff_in_seconds", String.valueOf((this.scheduledTime - lastExpectedScheduledTime) / 1000)).with("user_is_in_app", String.valueOf(AppFlags.isUserInApp())).build();
        }
        return logData;
    }
}
