/*
 * Runs the periodic push subscription update as an Android service and keeps it going with a chain
 * of wake-up alarms. startCheck or the alarm receiver starts the service with a started_by extra.
 * onStartCommand hands a CheckerSubscriptionCallback to the subscription manager, and whichever
 * callback fires calls finishRun to log the result, answer the job and stop. scheduleRun books the
 * next alarm through the one shared PendingIntent, so each call replaces the previous alarm, and
 * trackBackoff can cancel it. failed and runLog are per-run state shared with the callback.
 */
package com.velnenor.xhs.service.subscription;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SubscriptionCallback;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.receivers.SubscriptionUpdateAlarmReceiver;
import com.velnenor.xhs.service.XLJobService;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

import java.util.Date;

public class SubscriptionCheckerService extends Service {

    final static String TAG = SubscriptionCheckerService.class.getSimpleName();

    // A unique alarm intent, used to register/unregister the system alarm.
    private static PendingIntent alarmIntent = PendingIntent.getBroadcast(SonyXperiaCefApplication.getAppContext(), 0, new Intent(SonyXperiaCefApplication.getAppContext(), SubscriptionUpdateAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);

    /**
     * Hands this instance to in-process clients that bind.
     */
    private final IBinder binder = new LocalBinder(this);
    boolean failed;
    String runLog;
    /**
     * Kept so finishRun can send the job reply for the same intent that started this run.
     */
    private Intent startIntent;
    private SubscriptionCallback listener = new CheckerSubscriptionCallback(this);

    /**
     * Schedules a run after the reboot delay, as ContentCheckerService.scheduleDefaultRun does.
     */
    public static void scheduleDefaultRun(String scheduledBy) {
        scheduleRun(SubscriptionConfig.getInstance().getDelayOnReboot(), scheduledBy);
    }

    // Cancels the pending alarm and reports the backoff.
    public static void trackBackoff(String configName, String platformHint) {
        AlarmManager alarmManager = (AlarmManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling by the shared PendingIntent removes whatever alarm scheduleRun last set;
            // no new alarm is booked here.
            alarmManager.cancel(alarmIntent);
        }
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "client_backoff", configName + "_" + platformHint, 1L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startIntent = intent;
        // On Android a null intent means the system restarted the service after killing it; no
        // update runs, and the stop path runs at once.
        if (intent == null) {
            finishRun();
            return START_STICKY;
        }
        String startedBy = intent.getStringExtra("started_by");
        runLog = TAG + "_started_by_" + startedBy;

        // On this path the callback ends the run; this method does not call finishRun itself.
        PushSubscriptionManager.getInstance().updateSubscription(SyncMode.BACKGROUND_SERVICES, this.listener);

        // START_NOT_STICKY keeps the system from recreating the service if it is killed
        // mid-update.
        return START_NOT_STICKY;
    }

    /**
     * Sends the result log, then the job reply, then stops the service; stopSelf comes last so the
     * reply uses startIntent while the run is still open. clientMode is always reported as
     * PASSIVE.
     */
    final void finishRun() {
        InternalLogger.send("xl::subscription::service_result", new LogData.Builder().with("result", runLog)
                                                                                     .with("clientMode", SyncMode.PASSIVE)
                                                                                     .with("serviceFailure", "" + failed)
                                                                                     .build());
        XLJobService.sendJobReply(startIntent);
        stopSelf();
    }

    /**
     * Starts a subscription update now, as the alarm receiver does, with startedBy as
     * "started_by".
     */
    public static void startCheck(String startedBy) {
        Context context = SonyXperiaCefApplication.getAppContext();
        // This is an explicit intent to this class; started_by becomes the prefix of runLog in
        // onStartCommand.
        Intent serviceIntent = new Intent(context, SubscriptionCheckerService.class);
        serviceIntent.putExtra("started_by", startedBy);
        context.startService(serviceIntent);
    }

    public static void scheduleRun(long delay, String scheduledBy) {
        // When checkInactivity reports true for the passive mode, nothing is scheduled and any
        // alarm already set stays as it was.
        if (SettingsManager.getInstance().checkInactivity(SyncMode.PASSIVE)) {
            return;
        }

        SubscriptionConfig.getInstance().setNextScheduledTime(delay);
        // The target is wall-clock time, to match the RTC_WAKEUP alarm type below; for example, a
        // delay of 90,000 ms at time T gives T plus 90,000.
        long nextExecutionTimeInMillis = System.currentTimeMillis() + delay;

        StringBuilder log = new StringBuilder("(Re)scheduling service run, current time: ").append(new Date(System.currentTimeMillis()))
                                                                                           .append(" next run: ").append(new Date(nextExecutionTimeInMillis))
                                                                                           .append(" difference: ");
        long diffSeconds = delay / 1000;
        long diffMinutes = diffSeconds / 60;
        log.append(Long.toString(diffMinutes)).append(" minutes (").append(Long.toString(diffSeconds)).append(" seconds)");
        AlarmManager alarmManager = (AlarmManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);

        // The task runs on a background thread and updates the stored trigger time even when no
        // alarm manager is available.
        runPushForwardTask(nextExecutionTimeInMillis, scheduledBy);

        if (alarmManager != null) {
            try {

                // Uses an exact alarm that may fire in Doze on API 23 and up, an exact alarm on
                // API 19 to 22, and plain set below 19, where set is already exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextExecutionTimeInMillis, alarmIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextExecutionTimeInMillis, alarmIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, nextExecutionTimeInMillis, alarmIntent);
                }
            } catch (SecurityException e) {
                // If exact alarms are refused, an inexact alarm is set instead so the chain
                // continues.
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextExecutionTimeInMillis, alarmIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, nextExecutionTimeInMillis, alarmIntent);
                }
            }
        }
    }

    private static void runPushForwardTask(long nextExecutionTimeInMillis, String scheduledBy) {
        // A new task is created for each call, because an AsyncTask can be executed only once.
        PushForwardTask pushForwardTask = new PushForwardTask(nextExecutionTimeInMillis, scheduledBy);
        pushForwardTask.execute();
    }
}
