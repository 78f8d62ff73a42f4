/*
 * Compares an old and a new list of experiences once, at construction, and fills three lists.
 * added holds new entries whose id is absent from the old list, and addedWithSettings holds those
 * of them that are messages with notification settings. removed holds old entries that the new
 * list does not contain.
 */
package com.velnenor.xhs.util.notification;

import com.velnenor.xhs.experiencemodel.Experience;

import java.util.ArrayList;
import java.util.List;

public class NotificationDiff {
    private static final String TAG = "com.velnenor.xhs.util.notification.a";
    ArrayList<Experience> added = new ArrayList<>();
    ArrayList<Experience> removed = new ArrayList<>();

    final ArrayList<Experience> addedWithSettings = new ArrayList<>();

    public NotificationDiff(List<Experience> oldNotifications, List<Experience> newNotifications) {
        computeDiff(oldNotifications, newNotifications);
    }

    private void computeDiff(List<Experience> oldNotifications, List<Experience> currentNotifications) {
        // If either list is null, all three lists stay empty.
        if(oldNotifications == null || currentNotifications == null) {
            return;
        }

        for(Experience newNotification : currentNotifications) {
            boolean newItem = true;
            for(Experience oldNotification : oldNotifications) {
                // Matching here is by id, while removal below uses List.contains and so
                // Experience.equals.
                if(oldNotification.id.equals(newNotification.id)) {
                    newItem = false;
                    break;
                }
            }
            if(newItem) {
                added.add(newNotification);

                if(newNotification.isMessage() && newNotification.settings.getNotificationSettings() != null) {
                    addedWithSettings.add(newNotification);
                }
            }
        }

        for(Experience oldNotification : oldNotifications) {
            if(!currentNotifications.contains(oldNotification)) {
                removed.add(oldNotification);
            }
        }
    }
}
