/*
 * Runs one content check per start: it reads the start extras, fetches either one experience by
 * URL or the whole experience list, and hands the outcome to a listener. The listener records the
 * result in eventLog and serviceFailed and then calls finishRun, which logs, replies to the job
 * and stops the service. The static helpers put the next run on AlarmManager through one shared
 * broadcast PendingIntent, so scheduling again replaces the pending alarm and
 * cancelAndTrackBackoff removes it. eventLog grows into a trace string over the run, for example
 * ContentCheckerService_started_by_<value>_clientMode_PASSIVE_loadExperiences_experiencesLoaded.
 */
package com.velnenor.xhs.service.content;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.ContentLookupRequest;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.ExperienceLoadCallback;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.geofence.GeoFenceManager;
import com.velnenor.xhs.service.XLJobService;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.receivers.ContentUpdateAlarmReceiver;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData.Builder;
import com.velnenor.xhs.util.date.StringUtils;

import java.util.Date;

public class ContentCheckerService extends Service {
    static final String TAG = ContentCheckerService.class.getSimpleName();
    private static final PendingIntent alarmIntent;

    static {
        // Built once when the class loads, against the application context with request code 0;
        // schedule and cancel both use this one instance, so they address a single alarm aimed at
        // ContentUpdateAlarmReceiver.
        alarmIntent = PendingIntent.getBroadcast(SonyXperiaCefApplication.getAppContext(), 0, new Intent(SonyXperiaCefApplication.getAppContext(), ContentUpdateAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
    }

    private final IBinder binder = new LocalBinder(this, (byte) 0);
    private final ExperiencesLoadObserver experiencesListener = new ExperiencesLoadListener(this);
    private final com.velnenor.xhs.experiencemodel.ExperiencesLoadListener singleExperienceListener = new SingleExperienceListener(this);
    /**
     * clientMode and experienceUrl come from the latest start extras; eventLog and serviceFailed
     * are package-visible so the listener classes can extend the trace and set the outcome before
     * finishRun.
     */
    private SyncMode clientMode;
    private String experienceUrl;
    String eventLog;
    boolean serviceFailed;
    private Intent startIntent;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        startIntent = intent;
        // A null intent ends the run at once, and START_STICKY asks the system to restart the
        // service later.
        if (intent == null) {
            finishRun();
            return START_STICKY;
        }
        String startedBy = intent.getStringExtra("started_by");
        // getStringExtra yields null when the extra is absent, giving "..._started_by_null"; the
        // extras branch below rebuilds the trace with an empty default instead.
        eventLog = TAG + "_started_by_" + startedBy;
        GeoFenceManager.getInstance();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            startedBy = extras.getString("started_by", "");
            eventLog = TAG + "_started_by_" + startedBy;
            // The stored int is used as an ordinal, so it must lie within SyncMode's range; a
            // missing key reads as 0 and selects the first constant.
            clientMode = SyncMode.values()[extras.getInt("client_mode")];
            experienceUrl = extras.getString("experience_url", "");
            eventLog = eventLog + "_clientMode_" + clientMode.name();
        } else {
            finishRun();
            return START_NOT_STICKY;
        }
        final ExperienceLoader experienceLoader = new ExperienceLoader(getApplicationContext());
        // A non-empty URL picks the single-experience lookup, whose outcome reaches
        // singleExperienceListener; an empty or null URL loads the full list and reports to
        // experiencesListener.
        if (!StringUtils.isNullOrEmpty(experienceUrl)) {
            eventLog = eventLog + "_loadExperienceByUrl_" + experienceUrl;
            ContentLookupRequest request = new ContentLookupRequest(experienceLoader.context, experienceUrl);
            request.setListener(new ExperienceLoadCallback(experienceLoader, singleExperienceListener, clientMode, experienceUrl));
            request.execute();
        } else {
            eventLog = eventLog + "_loadExperiences";
            experienceLoader.loadAllExperiences(experiencesListener, clientMode);
        }
        // Completion is left to the listener callbacks, which call finishRun; START_NOT_STICKY
        // keeps the system from restarting a run that was killed.
        return START_NOT_STICKY;
    }

    protected final void finishRun() {
        // clientMode is still null after a null-intent start, so its name is guarded;
        // serviceFailed is sent as the text "true" or "false".
        InternalLogger.send("xl::periodical::service_result", new Builder().with("result", eventLog).with("clientMode", clientMode != null ? clientMode.name() : "null").with("serviceFailure", serviceFailed + "").build());
        new StringBuilder().append(TAG).append("\n FINISH \n Failed: ").append(serviceFailed);
        XLJobService.sendJobReply(startIntent);
        stopSelf();
    }

    /**
     * Does nothing while the PASSIVE inactivity check holds. The alarm time is absolute wall-clock
     * time: a delay of 900000 ms fires 15 minutes after now.
     */
    public static void scheduleRun(long delayMillis, String serviceName) {
        SettingsManager settings = SettingsManager.getInstance();
        if (!settings.checkInactivity(SyncMode.PASSIVE)) {
            AlarmManager alarmMgr;
            // Stores the relative delay, not the absolute trigger time computed on the next line.
            NetworkErrorPreferences.getInstance().setNextScheduledTime(delayMillis);
            long currentTimeMillis = System.currentTimeMillis() + delayMillis;
            new StringBuilder("(Re)scheduling service run, current time: ").append(new Date(System.currentTimeMillis())).append(" next run: ").append(new Date(currentTimeMillis)).append(" difference: ").append(Long.toString((delayMillis / 1000) / 60)).append(" minutes (").append(Long.toString(delayMillis / 1000)).append(" seconds)");
            alarmMgr = (AlarmManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
            // Stores the new trigger time and, off the main thread, reports when a still-pending
            // run is being pushed later.
            new ServicePushForwardTask(currentTimeMillis, serviceName).execute(new Void[0]);
            if (alarmMgr != null) {
                try {
                    // Picks the call by API level: 23 and up may fire exactly even while the
                    // device idles, 19 to 22 fire exactly, and older releases use plain set.
                    if (Build.VERSION.SDK_INT >= 23) {
                        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeMillis, alarmIntent);
                    } else if (Build.VERSION.SDK_INT >= 19) {
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, currentTimeMillis, alarmIntent);
                    } else {
                        alarmMgr.set(AlarmManager.RTC_WAKEUP, currentTimeMillis, alarmIntent);
                    }
                } catch (SecurityException e) {
                    // If exact alarms are refused, an inexact alarm is set instead so the checks
                    // go on.
                    e.printStackTrace();
                    if (Build.VERSION.SDK_INT >= 23) {
                        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeMillis, alarmIntent);
                    } else {
                        alarmMgr.set(AlarmManager.RTC_WAKEUP, currentTimeMillis, alarmIntent);
                    }
                }
            }
        }
    }

    public static void cancelAndTrackBackoff(String waitingTime, String requestType) {
        AlarmManager alarmMgr = (AlarmManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            // Once this alarm is cancelled, no scheduled run fires until scheduleRun is called
            // again; the backoff is tracked with the label waitingTime_requestType and the value
            // 1.
            alarmMgr.cancel(alarmIntent);
        }
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "client_backoff", waitingTime + "_" + requestType, Long.valueOf(1));
    }

    public static void scheduleDefaultRun(String serviceName) {
        // Uses the stored on-reboot delay, so the PASSIVE inactivity check in scheduleRun still
        // applies.
        scheduleRun(NetworkErrorPreferences.getInstance().getDelayOnReboot(), serviceName);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
