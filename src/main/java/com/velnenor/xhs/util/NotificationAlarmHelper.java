/*
 * A broadcast receiver plus static helpers for a stored list of Experience alarms. When an alarm
 * broadcast arrives, onReceive posts a notification titled with the experience carried in the
 * intent, and tapping it opens the start menu. saveAlarms writes the list as a JSON array, one
 * object per experience, through PreferenceStore. loadAlarms reads that key back from the
 * preferences of the same name, rebuilds Experience objects and appends them to a list the caller
 * supplies.
 */
package com.velnenor.xhs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.model.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The notificationAlarmHelper triggers notifications for an experience when
 * an alarm is received in onReceive. The saveAlarms and loadAlarms methods
 * store and restore the alarm list in the application preferences.
 */
public class NotificationAlarmHelper extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The display string becomes the notification's body text; the title comes from the
        // experience.
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("display");
        Experience exp = intent.getParcelableExtra("experience");
        // An intent without an experience extra posts nothing.
        if (exp != null) {
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("Experience detected in alarm trigger [").append(exp.getTitle()).append("]");
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Uses the launcher icon, the experience title as ticker text, and the current time as
            // the notification's timestamp.
            Notification notification = new Notification(R.drawable.ic_launcher, exp.getTitle(),
                    System.currentTimeMillis());
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            // Combined with the fixed id 0 passed to notify below, each alarm replaces the
            // previous notification instead of adding another.
            notification.number = 1;
            // Open the start menu.
            Intent startMenuIntent = new Intent(context, StartMenu.class);

            // Request code 0 and the same flags make every alarm share one PendingIntent for the start
            // menu.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, startMenuIntent, PendingIntent.FLAG_IMMUTABLE);

            // Set the info for the views that show in the notification panel.
            notification.setLatestEventInfo(context, exp.getTitle(), message, pendingIntent);

            // Send the notification.
            notificationManager.notify(0, notification); // Responsible of triggering the notification

            StringBuilder logMessage2 = new StringBuilder();
            logMessage2.append("Notification triggered for").append(exp.getTitle());

        }
    }

    // Store the alarm list in the application preferences
    public static void saveAlarms(ArrayList<Experience> alarms) {
        // A null list writes nothing, and an empty list is stored as [].
        if (alarms != null) {
            try {
                JSONArray outerArray = new JSONArray();
                for (Experience alarm : alarms) {
                    JSONObject element = new JSONObject();
                    // org.json's put removes the key when given a null value. A null string field
                    // is therefore absent from the stored object, and the isNull checks in
                    // loadAlarmsFrom skip its setter.
                    element.put("id", alarm.getId());
                    element.put("competition_id", alarm.getCompId());
                    element.put("competition_status", alarm.getCompStatus());
                    element.put("competition_time", alarm.getCompTime());
                    element.put("title", alarm.getTitle());
                    element.put("thumbnail", alarm.getThumbnail());
                    element.put("description", alarm.getDescription());
                    element.put("level", alarm.getLevel());
                    element.put("vip", alarm.isVip());
                    element.put("event_date", alarm.getEventDate());
                    element.put("has_video", alarm.isHasVideo());
                    outerArray.put(element);
                }
                // The string is built and stored only after every element has converted, so an
                // exception in the loop means nothing is stored.
                String alarmListString = outerArray.toString();
                // The store name and the key are both SonyCefAlarms, the same names loadAlarms
                // passes to getSharedPreferences and getString.
                PreferenceStore alarmString = new PreferenceStore("SonyCefAlarms");
                String id = "SonyCefAlarms";
                alarmString.putString(id, alarmListString);
                alarmString.save();
            }catch (Exception exception) {
                StringBuilder logMessage = new StringBuilder();
                logMessage.append("JSON Exception caught :").append(exception.getMessage());
                exception.printStackTrace();

            }
        }
    }

    // Load the serialized alarm list from the application preferenses
    public static int loadAlarms(Context context, ArrayList<Experience> alarms) {
        SharedPreferences alarmPrefs = context.getSharedPreferences("SonyCefAlarms", 0);

        return loadAlarmsFrom(alarmPrefs, alarms);
    }
    
    /**
     * Load alarms from an internal preference storage.
     */
    private static int loadAlarmsFrom(SharedPreferences alarmPrefs, ArrayList<Experience> alarms) {
        // Returns the list's size after loading, not the number of alarms parsed. The list is
        // appended to and never cleared, so 2 existing entries plus 3 stored alarms return 5; a
        // null list returns 0.
        int nbrOfAlarms = 0;
        // Progress marker reported by the outer catch. It moves through 1, 4, 5, 6, 7 and 8 as
        // parsing advances, so the message shows the last stage reached.
        String sequence = "0";
        try {
            sequence = "1";
            if (alarmPrefs != null && alarms != null) {
                String tempString = alarmPrefs.getString("SonyCefAlarms", "");
                sequence = "4";
                // A missing key yields the empty default, so nothing is parsed and the list keeps
                // its previous contents.
                if (tempString.length() > 0) {
                    // Parse and field errors stop here, and alarms already appended stay. For
                    // example, a bad second element out of three leaves one new entry.
                    try {
                        JSONArray jsonAlarms = new JSONArray(tempString);
                        sequence = "5";
                        for (int i = 0; i < jsonAlarms.length(); i++) {
                            JSONObject elem = jsonAlarms.getJSONObject(i);
                            Experience recoveredExperience = new Experience();
                            sequence = "6";

                            // isNull is true both for a missing key and for JSON null, so either
                            // case leaves the Experience's default for that field.
                            if (!elem.isNull("id")) {
                                // getInt throws for a value that is neither a number nor a numeric
                                // string, and that ends the whole loop through the inner catch.
                                recoveredExperience.setId(elem.getInt("id"));
                            }
                            if (!elem.isNull("competition_id")) {
                                recoveredExperience.setCompId(elem.getInt("competition_id"));
                            }
                            if (!elem.isNull("competition_status")) {
                                recoveredExperience.setCompStatus(elem.getInt("competition_status"));
                            }
                            if (!elem.isNull("competition_time")) {
                                recoveredExperience.setCompTime(elem.getString("competition_time"));
                            }
                            if (!elem.isNull("title")) {
                                recoveredExperience.setTitle(elem.getString("title"));
                            }
                            if (!elem.isNull("thumbnail")) {
                                recoveredExperience.setThumbnail(elem.getString("thumbnail"));
                            }
                            if (!elem.isNull("description")) {
                                recoveredExperience.setDescription(elem.getString("description"));
                            }
                            if (!elem.isNull("level")) {
                                recoveredExperience.setLevel(elem.getInt("level"));
                            }
                            if (!elem.isNull("vip")) {
                                recoveredExperience.setVip(elem.getBoolean("vip"));
                            }
                            if (!elem.isNull("event_date")) {
                                recoveredExperience.setEventDate(elem.getString("event_date"));
                            }
                            if (!elem.isNull("has_video")) {
                                // Unlike the other fields, optBoolean falls back to false for a
                                // non-boolean value instead of throwing.
                                recoveredExperience.setHasVideo(elem.optBoolean("has_video", false));
                            }
                            sequence = "7";
                            alarms.add(recoveredExperience);
                            sequence = "8";
                        }
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Recovered alarm list ").append(alarms.size()).append(" alarms loaded");
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }else {
                // Reached when either argument is null, and nothing is loaded. The return is the
                // list's current size, or 0 when there is no list.
                StringBuilder logMessage = new StringBuilder();
                logMessage.append("Unable to recover alarm list ");
                if (alarms == null) {
                    logMessage.append("Alarm list is null");
                }
                if (alarmPrefs == null) {
                    logMessage.append("Application Preferences is null");
                }
            }
        }catch (Exception ex) {
            // Catches what the inner catch does not reach, such as getString throwing when the
            // stored value is not a string.
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("Unknown exception recovering alarm list [").append(sequence).append("] : ")
                    .append(ex.getMessage());
            ex.printStackTrace();
        }
        if (alarms != null) {
            nbrOfAlarms = alarms.size();
        }
        return nbrOfAlarms;
    }
}
