/*
 * Runs on the main thread after the service reports a geofence error. It queues removal of every
 * geofence on the shared intent, starts a connect and refresh, and erases the lastAddedGeoFences
 * record even when no manager is available.
 */
package com.velnenor.xhs.geofence;

import android.content.SharedPreferences;

final class ClearGeoFencesTask implements Runnable {

    final GeoFenceReceiverService service;

    ClearGeoFencesTask(GeoFenceReceiverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        final GeoFenceManager gfm = GeoFenceManager.getInstance();
        if (gfm != null) {
            gfm.setGeofencePendingIntent(gfm.getGeofencePendingIntent());
            gfm.connectAndRefresh();
        }
        SharedPreferences.Editor editor = GeofenceNotificationStore.getInstance().prefs.edit();
        editor.remove("lastAddedGeoFences");
        editor.apply();
    }
}
