/*
 * Holds a notification's priority, start and end times, and enabled flag, with no setters. It is
 * built either by the constructor or by fromJson, which parses the JSON text with a Gson set up
 * for "HH:mm" times.
 */
package com.velnenor.xhs.experiencemodel.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
        Notification converted = null;
        // A null input returns null rather than an empty notification.
        if (jsonData != null) {
            Gson gson = getNotificationGsonParser();
            // Gson fills fields by name without running this constructor, so absent keys leave
            // priority and both times null and enabled false.
            converted = gson.fromJson(jsonData.toString(), Notification.class);
        }
        return converted;
    }

    /**
     * Returns a parser that reads dates as hours and minutes.
     */
    public static Gson getNotificationGsonParser() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only hours and minutes are read, so "22:30" becomes a Date carrying just that time of
        // day in the default time zone.
        gsonBuilder.setDateFormat("HH:mm");
        return gsonBuilder.create();
    }

}
