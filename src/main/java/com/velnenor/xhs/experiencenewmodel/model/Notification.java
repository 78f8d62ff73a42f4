/*
 * Holds the delivery settings of a notification: a priority, a daily start and end time, and an
 * enabled flag. fromJson maps a JSON object onto these fields with Gson, which reads the priority
 * from the serialized names "Default" and "High".
 */
package com.velnenor.xhs.experiencenewmodel.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONObject;

public class Notification {

    public enum Priority {
        @SerializedName("Default") DEFAULT("Default"),
        @SerializedName("High") HIGH("High");

        private final String mMode;

        Priority(String mode) {
            mMode = mode;
        }

        public final String getMode() {
            return mMode;
        }

        /**
         * Matches by exact, case-sensitive string, so null or an unknown value such as "high"
         * falls back to DEFAULT.
         */
        public static Priority createNotificationPriority(String notifMode) {
            for (Priority elem: values()) {
                if (elem.getMode().equals(notifMode)) {
                    return elem;
                }
            }
            return DEFAULT;
        }
    }

    private Priority priority;
    private Date localStartTime;
    private Date localEndTime;
    private boolean enabled;

    public Priority getPriority() {
        return priority;
    }

    public Date getLocalStartTime() {
        return localStartTime;
    }

    public Date getLocalEndTime() {
        return localEndTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Notification(Priority priority, Date localStartTime, Date localEndTime, boolean enabled) {
        this.priority = priority;
        this.localStartTime = localStartTime;
        this.localEndTime = localEndTime;
        this.enabled = enabled;
    }

    public static Notification fromJson(JSONObject jsonObject) {
        // A null input returns null rather than an empty Notification.
        Notification notification = null;
        if (jsonObject != null) {
            GsonBuilder gson = new GsonBuilder();
            // Dates parse with the pattern HH:mm, so "08:30" becomes a Date carrying only hours
            // and minutes. Gson fills fields by name, so the JSON keys must match this class's
            // field names.
            gson.setDateFormat("HH:mm");

            notification = gson.create().fromJson(jsonObject.toString(), Notification.class);
        }
        return notification;
    }

}
