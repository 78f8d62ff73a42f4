/*
 * Captures HashMap from String to ScheduledNotification at runtime so Gson can decode stored
 * notifications keyed by geofence id.
 */
package com.velnenor.xhs.geofence;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;

import java.util.HashMap;

final class ScheduledNotificationMapType extends TypeToken<HashMap<String, ScheduledNotification>> {
    final GeoFenceTriggerTask trigger;

    ScheduledNotificationMapType(GeoFenceTriggerTask geofencetriggertask) {
        trigger = geofencetriggertask;
    }
}
