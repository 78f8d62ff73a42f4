/*
 * Downloads the experience list periodically and posts notifications for experiences that are new
 * or highlighted since the last saved download. scheduleAlarm sets an inexact repeating alarm
 * aimed at PeriodicalContentCheckerAlarmLauncher, which starts this service. onStartCommand loads
 * locale and device data, waits for a network if needed, and starts ContentUpdater with the
 * service's listener. handleDownloadedContent stores each non-empty download with its locale and
 * server URL, and diffs it against the previous copy only when those match; notification work runs
 * on a single-thread executor. Notification times persist as a serialized map in the app's private
 * data directory.
 */
package com.velnenor.xhs.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnenor.xhs.config.AppConfig;
import com.velnenor.xhs.config.ServerConfig;
import com.velnenor.xhs.geofence.GeofenceNotificationStore;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.model.ExperienceDiff;
import com.velnenor.xhs.model.ExperienceParser;
import com.velnenor.xhs.model.PreferenceStore;
import com.velnenor.xhs.receivers.PeriodicalContentCheckerAlarmLauncher;
import com.velnenor.xhs.util.ContentUpdateListener;
import com.velnenor.xhs.util.ContentUpdater;
import com.velnenor.xhs.util.DateFormatter;
import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.util.ContentLocale;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class PeriodicalContentCheckerService extends Service {

    static final String logTag = PeriodicalContentCheckerService.class.getName();
    /**
     * Set by requestCheck and reset by clearCheckPending.
     */
    static boolean contentCheckPending = false;
    /**
     * Maps a notification id to the time after which it is cancelled; cancelExpiredNotifications
     * never removes the key 0.
     */
    public HashMap<Integer, Date> notificationTimes = new HashMap<Integer, Date>();
    private final IBinder binder = new LocalBinder(this);
    private UpdateCallback updateCallback = null;
    private final ContentUpdateListener contentUpdateListener = new ServiceContentUpdateListener(this);
    /**
     * It is static, so notification tasks from every service instance run one at a time, in
     * submission order, off the calling thread.
     */
    static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Compares the downloaded experiences with the previously stored ones and posts notifications
     * for new and highlighted experiences when country, language and server are unchanged.
     */
    static void handleDownloadedContent(PeriodicalContentCheckerService service, String content) {
        String country = ContentLocale.getCountry();
        String language = ContentLocale.getLanguage();
        // All previous values are read before saveContentCheckState overwrites them below, so the
        // diff compares against the earlier download.
        String lastModel = new PreferenceStore().getString("PeriodicalContentCheckModelValue", null);
        String lastCountry = new PreferenceStore().getString("PeriodicalContentCheckLastCountry", null);
        String lastLanguage = new PreferenceStore().getString("PeriodicalContentCheckLastLanguage", null);
        String lastServerUrl = new PreferenceStore().getString("PeriodicalContentCheckLastServerUrl", null);
        try {
            ArrayList<Experience> experiences = ExperienceParser.parse(content, "experiences", null);
            // A null or empty parse result is not saved, so the older model stays as the baseline
            // for the next check.
            if (experiences != null && experiences.size() > 0) {
                service.saveContentCheckState(content, buildExperiencesUrl(), country, language);
            }
            // On the first run there is no saved model, so the content is only saved and the
            // service stops.
            if (lastModel != null) {
                ArrayList<Experience> lastExperiences = ExperienceParser.parse(lastModel, "experiences", null);
                // A change in country, language or server URL, or a null value for any of them,
                // stops the service without any notifications.
                if (country != null && country.equals(lastCountry) && language != null
                        && language.equals(lastLanguage) && buildExperiencesUrl() != null
                        && buildExperiencesUrl().equals(lastServerUrl)) {
                    ExperienceDiff diff = new ExperienceDiff(lastExperiences, experiences,
                            GeofenceNotificationStore.getInstance());
                    List<Experience> newExperiences = diff.getNewExperiences();
                    List<Experience> highlightedExperiences = diff.getHighlightedExperiences();
                    backgroundExecutor.execute(new NotificationTask(service, newExperiences, highlightedExperiences));
                } else {
                    service.shutdown();
                }
            } else {
                service.shutdown();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            service.shutdown();
        }
    }

    /**
     * Cancels and forgets all notifications whose time has passed, except the general entry 0.
     */
    static void cancelExpiredNotifications(PeriodicalContentCheckerService service,
            HashMap<Integer, Date> notificationTimes) {
        NotificationManager notificationManager = (NotificationManager) service
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Entries are removed through the iterator so the map can change during the loop. Example:
        // {5: yesterday} is removed and notification 5 is cancelled, while {0: epoch} stays.
        Iterator<Map.Entry<Integer, Date>> iterator = notificationTimes.entrySet().iterator();
        while (iterator.hasNext()) {
            int notificationId = iterator.next().getKey();
            Date date = notificationTimes.get(notificationId);
            if (notificationId != 0 && date.getTime() < new Date().getTime()) {
                iterator.remove();
                notificationManager.cancel(notificationId);
            }
        }
    }

    static void saveNotificationTimes(PeriodicalContentCheckerService service,
            HashMap<Integer, Date> notificationTimes) {
        // The file name matches loadNotificationTimes. Each save replaces the whole map, and an
        // IOException is printed and ignored.
        File hashMapFile = new File(service.getDir("data", Context.MODE_PRIVATE),
                "PeriodicalContentNotificationMetaData");
        try {
            ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(hashMapFile));
            o.writeObject(notificationTimes);
            o.flush();
            o.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static boolean clearCheckPending() {
        contentCheckPending = false;
        return false;
    }

    static String buildExperiencesUrl() {
        // No separator is added, so a configured URL "X/" gives "X/getExperiences".
        return AppConfig.getInstance().getServerUrl() + "getExperiences";
    }

    /**
     * Saves a list of objects as strings in preferencestore.
     */
    final synchronized void saveContentCheckState(String model, String server, String country, String language) {
        // The four keys are written together in one save; handleDownloadedContent compares against
        // these same keys.
        PreferenceStore preferenceStore = new PreferenceStore();
        preferenceStore.putString("PeriodicalContentCheckModelValue", model);
        preferenceStore.putString("PeriodicalContentCheckLastServerUrl", server);
        preferenceStore.putString("PeriodicalContentCheckLastCountry", country);
        preferenceStore.putString("PeriodicalContentCheckLastLanguage", language);
        preferenceStore.save();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a restart by the system; the service stops without checking.
        if (intent == null) {
            shutdown();

            return START_STICKY;
        }

        // Loading device-specific metadata
        ContentLocale.load(getBaseContext());
        // Locale and device data are loaded before the connectivity query that follows.
        DeviceInfo.init(getApplicationContext());

        if (!DeviceInfo.isConnected()) {
            // When offline, the check is handed to NetworkCheckCallback, which holds this service.
            DeviceInfo.waitForConnection(new NetworkCheckCallback(this), getApplicationContext());
        } else {
            // Already connected
            startContentUpdate();
        }

        // If the service is killed after this point, it is not restarted until the next start
        // request.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void scheduleAlarm(Context context, boolean schedule) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, PeriodicalContentCheckerAlarmLauncher.class);
        // Scheduling and cancelling build the same intent with request code 0, so cancel matches
        // the alarm that was set, and rescheduling replaces it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        if (schedule) {
            // RTC alarms do not wake the device; a due alarm fires when the device next wakes.
            alarmManager.setInexactRepeating(AlarmManager.RTC, computeNextAlarmTime(Calendar.getInstance()
                    .getTimeInMillis()), (ServerConfig.getInstance().getUpdateIntervalSeconds() * 1000),
                    pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void scheduleIfEnabled(Context context) {
        // The account data is initialised before the content-check setting is read.
        AccountManager.init();
        if (AccountManager.isContentCheckEnabled()) {
            scheduleAlarm(context, true);
        }
    }

    public static void requestCheck() {
        contentCheckPending = true;
    }

    /**
     * Example: with an interval of 3600 s and a last update 1000 s ago, next is 2600 s, so the
     * result is time + 2,600,000 ms. Once the interval has passed, max clamps next to 0 and the
     * alarm is due at time. A missing or unparseable date counts as now, which gives a full
     * interval.
     */
    private static long computeNextAlarmTime(long time) {
        Date lastUpdate = new Date();

        String lastUpdateS = (new PreferenceStore()).getString("PeriodicalContentCheckLastUpdate",
                null);

        if (lastUpdateS != null) {
            lastUpdate = DateFormatter.parse(lastUpdateS);
        }

        if (lastUpdate == null) {
            lastUpdate = new Date();
        }

        Calendar lastUpdateCalendar = Calendar.getInstance();
        lastUpdateCalendar.setTime(lastUpdate);

        long now = time / 1000;
        long then = lastUpdateCalendar.getTimeInMillis() / 1000;
        long next = Math.max(0L, ServerConfig.getInstance().getUpdateIntervalSeconds() - (now - then));

        return next * 1000 + time;
    }

    /**
     * Stores the string that computeNextAlarmTime parses back; nothing is stored when formatting
     * returns null.
     */
    public static void saveLastUpdate(Date date) {
        String dateStr = DateFormatter.format(date);
        if (dateStr != null) {
            PreferenceStore preferenceStore = new PreferenceStore();
            preferenceStore.putString("PeriodicalContentCheckLastUpdate",
                    dateStr);
            preferenceStore.save();
        }
    }

    // ========== Service implementation ==============
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    final void startContentUpdate() {
        ContentUpdater.update(getApplicationContext(), contentUpdateListener, true, true);
    }

    final void shutdown() {
        stopSelf();
    }

    /**
     * A missing or unreadable file gives a new map holding only the general entry 0 at the epoch.
     * A ClassNotFoundException gives an empty map without that entry.
     */
    public final HashMap<Integer, Date> loadNotificationTimes() {
        HashMap<Integer, Date> notificationTimes = new HashMap<Integer, Date>();
        File hashMapFile = new File(getDir("data", Context.MODE_PRIVATE), "PeriodicalContentNotificationMetaData");

        try {
            FileInputStream f = new FileInputStream(hashMapFile);
            try {
                ObjectInputStream o = new ObjectInputStream(f);
                notificationTimes = (HashMap<Integer, Date>) o.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                f.close();
            }
        } catch (IOException e) {
            // no list means no metadata, so put in general metadata if it's not there from before
            notificationTimes.put(0, new Date(0));
        }

        return notificationTimes;
    }
}
