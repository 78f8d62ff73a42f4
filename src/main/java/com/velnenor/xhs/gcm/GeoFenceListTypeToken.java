/*
 * Gson type token for the list of GeoFenceRegion kept in the gcmGeoFences preference, which the
 * listener reads and merges into.
 */
package com.velnenor.xhs.gcm;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.geofence.GeoFenceRegion;

import java.util.ArrayList;

final class GeoFenceListTypeToken extends TypeToken<ArrayList<GeoFenceRegion>> {
	final FCMListenerService service;

	GeoFenceListTypeToken(FCMListenerService fcmListenerService) {
		this.service = fcmListenerService;
	}
}
