/*
 * Keeps two lists of notification ids, high and default priority, in a lazily created singleton.
 * Its state is loaded as JSON from the XperiaCEF_SettingsPrefs preferences when the object is
 * constructed, and persist writes it back. Adding ids changes memory only, while remove, clear and
 * reset write through at once, so callers must call persist after adding. The getters return the
 * live lists, so edits made through them change this state.
 */
package com.velnenor.xhs.experiencemodel.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.util.ArrayList;
import java.util.List;

public class NotificationStatus {
    private static final String TAG = NotificationStatus.class.getSimpleName();
    private static final String PREF_KEY_NOTIFICATIONS_STATUS = "notifications_status";

    /**
     * Created on the first getInstance call from the application context. initializeForTest can
     * replace it or set it back to null.
     */
    private static NotificationStatus INSTANCE;

    /**
     * The field names high and def become the JSON keys of the stored value, so renaming them
     * stops data saved earlier from loading.
     */
    class JsonRepresentation {
        final List<String> high;
        final List<String> def;

        JsonRepresentation(List<String> high, List<String> def) {
            this.high = high;
            this.def = def;
        }
    }

    private List<String> highPrioNotifications = new ArrayList<>();
    private List<String> defaultPrioNotifications = new ArrayList<>();

    public static NotificationStatus initializeForTest(Context context) {
        if (context == null) {
            INSTANCE = null;
        } else {
            INSTANCE = new NotificationStatus(context);
        }
        return INSTANCE;
    }

    public static NotificationStatus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationStatus(SonyXperiaCefApplication.getAppContext());
        }
        return INSTANCE;
    }

    private NotificationStatus(Context context) {
        readFromPrefs(context);
    }

    /**
     * List.remove drops only the first occurrence, so an id added twice leaves one copy behind.
     */
    public void removeNotificationById(Context context, String notificationId) {
        highPrioNotifications.remove(notificationId);
        defaultPrioNotifications.remove(notificationId);
        persist(context);
    }

    /**
     * Duplicates are not rejected, and nothing is saved until persist is called.
     */
    public void addHighPriorityNotificationId(String notificationId) {
        highPrioNotifications.add(notificationId);
    }

    public int getHighPriorityNotificationsSize() {
        return highPrioNotifications.size();
    }

    public List<String> getHighPrioNotificationIds() {
        return highPrioNotifications;
    }

    public List<String> getDefaultPrioNotificationIds() {
        return defaultPrioNotifications;
    }
    public void addDefaultPriorityNotificationId(String notificationId) {
        defaultPrioNotifications.add(notificationId);
    }

    public int getDefaultPriorityNotificationsSize() {
        return defaultPrioNotifications.size();
    }

    /**
     * An id added more than once is counted each time it appears.
     */
    public int getTotalNumberOfNotifications() {
        return highPrioNotifications.size() + defaultPrioNotifications.size();
    }

    public void clearDefaultPriorityNotificationIds(Context context) {
        defaultPrioNotifications.clear();
        persist(context);
    }

    public void reset(Context context) {
        highPrioNotifications.clear();
        defaultPrioNotifications.clear();
        persist(context);
    }

    /**
     * A missing key leaves both lists empty, and a null list in the JSON keeps the empty default.
     * A parse failure is caught, so the object still starts with whatever lists were set before
     * the error.
     */
    private void readFromPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        String json = prefs.getString(PREF_KEY_NOTIFICATIONS_STATUS, null);
        if (json == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            JsonRepresentation jsonRepresentation = gson.fromJson(json, JsonRepresentation.class);
            if (jsonRepresentation.high != null) {
                highPrioNotifications = jsonRepresentation.high;
            }
            if (jsonRepresentation.def != null) {
                defaultPrioNotifications = jsonRepresentation.def;
            }
        } catch (Exception e) {
            new StringBuilder("Could not parse persisted NotificationStatus: ").append(e.getMessage());
        }
    }

    /**
     * The whole state is stored as one JSON string under a single key, and apply writes it
     * asynchronously.
     */
    public void persist(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        editor.putString(PREF_KEY_NOTIFICATIONS_STATUS, gson.toJson(new JsonRepresentation(highPrioNotifications, defaultPrioNotifications)));
        editor.apply();
    }

}
