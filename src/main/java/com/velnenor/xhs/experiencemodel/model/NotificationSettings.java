/*
 * Holds notification preferences, namely a priority, local start and end times and an enabled
 * flag, and builds them from a JSON object using the Gson returned by DateUtils.createTimeAdapter.
 */
package com.velnenor.xhs.experiencemodel.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.Date;

import org.json.JSONObject;

public class NotificationSettings {
    private Priority priority;
    private Date localStartTime;
    private Date localEndTime;
    private boolean enabled;

    public enum Priority {
        /**
         * The SerializedName values are the JSON strings that Gson maps to each constant.
         */
        @SerializedName("Default") DEFAULT("Default"),
        @SerializedName("High") HIGH("High");

        private final String mMode;

        Priority(String mode) {
            mMode = mode;
        }

        public final String getMode() {
            return mMode == null ? DEFAULT.getMode() : mMode;
        }
    }

    public Priority getPriority() {
        return priority;
    }

    Date getLocalStartTime() {
        return localStartTime;
    }

    Date getLocalEndTime() {
        return localEndTime;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public NotificationSettings(Priority priority, Date localStartTime, Date localEndTime, boolean enabled) {
        this.priority = priority;
        this.localStartTime = localStartTime;
        this.localEndTime = localEndTime;
        this.enabled = enabled;
    }

    /**
     * Returns null for a null object. Otherwise the JSON text is mapped by field name, so its keys
     * must match priority, localStartTime, localEndTime and enabled.
     */
    public static NotificationSettings fromJson(JSONObject json) {
        if (json != null) {
            Gson timeGson = DateUtils.createTimeAdapter();
            return timeGson.fromJson(json.toString(), NotificationSettings.class);
        }
        return null;
    }
}
