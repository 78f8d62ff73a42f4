/*
 * Turns the fired geofence request ids into scheduled notifications, one for each id not yet
 * marked as notified. Content comes from the matching experience when it is loaded, and otherwise
 * from a JSON map of notifications saved in settings preferences, keyed by geofence id. An id is
 * marked notified only after a notification is scheduled, so an id with no source can fire again
 * later. The visible experience list is rebuilt at the end in every case.
 */
package com.velnenor.xhs.geofence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DateUtils;
import com.velnenor.xhs.util.notification.NotificationScheduler;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

final class NotificationSendTask implements Runnable {
    final GeoFenceTriggerTask trigger;

    NotificationSendTask(GeoFenceTriggerTask trigger) {
        this.trigger = trigger;
    }

    @Override
    public final void run() {
        for (String geofenceId : trigger.geoFenceIds) {
            if (!GeofenceNotificationStore.getInstance().isNotified(geofenceId)) {

                // The experience id is derived from the geofence id by
                // GeofenceNotificationStore.stripRequestSuffix.
                String experienceId = GeofenceNotificationStore.stripRequestSuffix(geofenceId);
                Experience experience = ExperienceRepository.getInstance().getExperienceById(experienceId);

                ScheduledNotification scheduledNotification = null;

                if (experience != null) {
                    // Built from the experience at high priority, valid from now until the
                    // experience's publish end date.
                    scheduledNotification = new ScheduledNotification(experience.id,
                            NotificationSettings.Priority.HIGH,
                            geofenceId,
                            new Date(),
                            experience.settings.getPublishEndDate(),
                            experience.module.getTitle(),
                            experience.module.getShortDescription(),
                            null,
                            experience.module.getImageUrl());
                } else {
                    // Fall back to the geofence notifications stored from push messages
                    Type type = new ScheduledNotificationMapType(trigger).getType();
                    Gson gson = DateUtils.createDateTimeAdapter();
                    SharedPreferences preferences = trigger.context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
                    String jsonObjectString = preferences.getString("gcmGeoFenceNotifications", null);
                    // A missing preference gives a null string and a null map, which leaves no
                    // notification for this id.
                    HashMap<String, ScheduledNotification> map = gson.fromJson(jsonObjectString, type);
                    if (map != null) {
                        if (map.containsKey(geofenceId)) {
                            scheduledNotification = map.get(geofenceId);
                        }
                    }
                }

                if (scheduledNotification != null) {
                    NotificationScheduler.getInstance()
                            .scheduleNotifications(Collections.singletonList(scheduledNotification));

                    // Marking the id after scheduling keeps a repeated enter event from sending
                    // the same notification twice.
                    GeofenceNotificationStore.getInstance().addNotified(geofenceId);

                    XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "geo_fence",
                            scheduledNotification.getExperienceId() + "_entered_geofence", 1L);
                }
            }
        }
        ExperienceRepository.getInstance().rebuildVisible();
    }
}
