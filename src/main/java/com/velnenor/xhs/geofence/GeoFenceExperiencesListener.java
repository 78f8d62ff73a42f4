/*
 * Reacts to each change in the experience repository by re-checking Play services, which on
 * success reconnects and refreshes the registered geofences.
 */
package com.velnenor.xhs.geofence;

import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;

final class GeoFenceExperiencesListener implements ExperiencesChangeListener {
    final GeoFenceManager geoFenceManager;

    GeoFenceExperiencesListener(GeoFenceManager manager) {
        geoFenceManager = manager;
    }

    @Override
    public final void onExperiencesChanged() {
        geoFenceManager.checkPlayServices();
    }
}
