/*
 * Gson type token for the gcmGeoFenceNotifications preference, a map from geofence region id to
 * the ScheduledNotification for that region.
 */
package com.velnenor.xhs.gcm;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;

import java.util.HashMap;

final class GeoFenceNotificationsTypeToken extends TypeToken<HashMap<String, ScheduledNotification>> {
	final FCMListenerService service;

	GeoFenceNotificationsTypeToken(FCMListenerService fcmListenerService) {
		this.service = fcmListenerService;
	}
}
