/*
 * Mirrors GcmBeaconNotificationsTypeToken for geofence notifications; without the subclass, Gson
 * would fill the map with its generic objects instead of ScheduledNotification instances, because
 * erasure drops the value type.
 */
package com.velnenor.xhs.gcm;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencenewmodel.model.ScheduledNotification;

import java.util.HashMap;

/**
 * Captures HashMap<String, ScheduledNotification> for the gcmGeoFenceNotifications preference
 * written by GcmListenerService.
 */
final class GcmGeofenceNotificationsTypeToken extends TypeToken<HashMap<String, ScheduledNotification>> {
	final GcmListenerService service;

	GcmGeofenceNotificationsTypeToken(GcmListenerService gcmListenerService) {
		this.service = gcmListenerService;
	}
}
