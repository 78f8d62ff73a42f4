/*
 * Captures the generic type ArrayList of GeoFenceRegion at runtime so Gson can decode stored
 * regions into a typed list.
 */
package com.velnenor.xhs.geofence;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class GeoFenceRegionListType extends TypeToken<ArrayList<GeoFenceRegion>> {
    final GeoFenceManager geoFenceManager;

    GeoFenceRegionListType(GeoFenceManager geofencemanager) {
        geoFenceManager = geofencemanager;
    }
}
