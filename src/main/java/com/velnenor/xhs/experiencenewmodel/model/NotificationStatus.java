/*
 * Keeps two lists of notification ids, one for high and one for default priority, in a
 * process-wide singleton. It saves them as one Gson JSON string in shared preferences. The
 * constructor loads the stored string, and getInstance builds the object lazily from the
 * application context. Callers change the returned lists directly and then call persist to save
 * them.
 */
package com.velnenor.xhs.experiencenewmodel.model;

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
     * Created lazily in getInstance; initializeForTest can replace it or clear it.
     */
    private static NotificationStatus INSTANCE;

    private List<String> highPrioNotifications = new ArrayList<String>();
    private List<String> defaultPrioNotifications = new ArrayList<String>();

    private Context context;

    private NotificationStatus(Context context) {
        this.context = context;
        readFromPrefs();
    }

    /**
     * Replaces the shared instance, intended for unit tests.
     * @param context pass null to clear the shared instance
     * @return the new instance, or null
     */
    public static NotificationStatus initializeForTest(Context context) {
        if (context == null) {
            INSTANCE = null;
        } else {
            INSTANCE = new NotificationStatus(context);
        }
        return INSTANCE;
    }

    /**
     * Returns an instance of NotificationStatus.
     *
     * @return instance of NotificationStatus.
     */
    public static NotificationStatus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationStatus(SonyXperiaCefApplication.getAppContext());
        }
        return INSTANCE;
    }

    /**
     * Returns the live list; a change to it is saved only when persist runs.
     */
    public List<String> getHighPrioNotifications() {
        return highPrioNotifications;
    }

    public List<String> getDefaultPrioNotifications() {
        return defaultPrioNotifications;
    }

    /**
     * Clears both lists in place and writes the empty state at once.
     */
    public void reset() {
        highPrioNotifications.clear();
        defaultPrioNotifications.clear();
        persist();
    }

    private void readFromPrefs() {
        final SharedPreferences preferences = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        String notificationStatusString = preferences.getString(PREF_KEY_NOTIFICATIONS_STATUS, null);
        // No stored value leaves both lists empty.
        if (notificationStatusString != null) {
            JsonRepresentation jsonRepresentation;
            try {
                Gson gson = new Gson();
                jsonRepresentation = gson.fromJson(notificationStatusString, JsonRepresentation.class);
                // Each list is replaced only when its key is present, so a stored value with only
                // "high" keeps the default list empty. Any parse failure keeps the lists as they
                // were.
                if (jsonRepresentation.high != null) {
                    highPrioNotifications = jsonRepresentation.high;
                }
                if (jsonRepresentation.def != null) {
                    defaultPrioNotifications = jsonRepresentation.def;
                }
            } catch (Exception e) {
                // unreadable persisted status is ignored, the empty lists stay
            }
        }
    }

    /**
     * Serializes both lists under the JsonRepresentation field names high and def; renaming those
     * fields would stop readFromPrefs from picking up values stored earlier.
     */
    public void persist() {
        final SharedPreferences preferences = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String notificationStatus = gson.toJson(
            new JsonRepresentation(highPrioNotifications, defaultPrioNotifications)
        );
        editor.putString(PREF_KEY_NOTIFICATIONS_STATUS, notificationStatus);
        // apply writes in the background and reports no failure to the caller.
        editor.apply();
    }

    /**
     * An inner class used only as the Gson shape of the stored string.
     */
    class JsonRepresentation {
        final List<String> high;
        final List<String> def;

        JsonRepresentation(List<String> high, List<String> def) {
            this.high = high;
            this.def = def;
        }
    }
}
