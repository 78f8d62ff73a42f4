package com.velnenor.xhs.experiencemodel.model;

import com.google.a.k;
import com.google.a.r;

import java.util.Date;

import org.json.JSONObject;

/**
 * Model of the notification parameters, parsed from JSON.
 */
public class Notification {

    private Notification$Priority priority;

    private Date localStartTime;

    private Date localEndTime;

    private boolean enabled;

    public Notification$Priority getPriority() {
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

    public Notification(Notification$Priority priority, Date localStartTime, Date localEndTime, boolean enabled) {
        this.priority = priority;
        this.localStartTime = localStartTime;
        this.localEndTime = localEndTime;
        this.enabled = enabled;
    }

    public static Notification fromJson(JSONObject jsonData) {
        // Null input gives null rather than throwing.
        Notification converted = null;
        if (jsonData != null) {
            k gson = getNotificationGsonParser();
            converted = gson.a(jsonData.toString(), Notification.class);
        }
        return converted;
    }

    /**
     * Returns a parser that reads dates as hours and minutes.
     */
    public static k getNotificationGsonParser() {
        r gsonBuilder = new r();
        // Dates use the pattern HH:mm only, so start and end times carry hours and minutes; the
        // day part is left at the formatter's default.
        gsonBuilder.a = "HH:mm";
        return gsonBuilder.a();
    }

}
