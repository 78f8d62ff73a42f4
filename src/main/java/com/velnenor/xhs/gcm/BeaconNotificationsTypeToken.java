/*
 * Gson type token for the map of experience id to ScheduledNotification that the listener reads
 * from, and writes back to, the gcmBeaconNotifications preference.
 */
package com.velnenor.xhs.gcm;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;

import java.util.HashMap;

final class BeaconNotificationsTypeToken extends TypeToken<HashMap<String, ScheduledNotification>> {
	final FCMListenerService service;

	BeaconNotificationsTypeToken(FCMListenerService fcmListenerService) {
		this.service = fcmListenerService;
	}
}
