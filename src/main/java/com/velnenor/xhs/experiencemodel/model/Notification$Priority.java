/*
 * Two notification priorities whose mode strings double as their Gson names, plus a lookup that
 * maps a mode string back to its constant.
 */
package com.velnenor.xhs.experiencemodel.model;

import com.google.gson.annotations.SerializedName;

/**
 * Priority levels for notifications.
 */
public enum Notification$Priority {

    @SerializedName("Default")
    DEFAULT("Default"),

    @SerializedName("High")
    HIGH("High");

    private final String mMode;

    Notification$Priority(String mode) {
        this.mMode = mode;
    }

    public final String getMode() {
        return mMode;
    }

    public static Notification$Priority createNotificationPriority(String priority) {
        // Matching is exact and case-sensitive: "High" gives HIGH, while "high", null or any
        // unknown text falls through to DEFAULT.
        for (Notification$Priority enumPriority: Notification$Priority.values()) {
            if (enumPriority.getMode().equals(priority)) {
                return enumPriority;
            }
        }

        return DEFAULT;
    }
}
