package com.velnenor.xhs.gcm;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.geofence.GeoFenceRegion;

import java.util.ArrayList;

/**
 * Captures ArrayList<GeoFenceRegion> for the gcmGeoFences preference written by
 * GcmListenerService.
 */
final class GcmGeofenceListTypeToken extends TypeToken<ArrayList<GeoFenceRegion>> {
	final GcmListenerService service;

	GcmGeofenceListTypeToken(GcmListenerService gcmListenerService) {
		this.service = gcmListenerService;
	}
}
