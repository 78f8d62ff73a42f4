/*
 * Handles the result of removing fired geofences by id: success clears the manager's id list and
 * continues the sync chain, while failure disconnects and resets.
 */
package com.velnenor.xhs.geofence;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class RemoveGeoFencesByIdCallback implements ResultCallback {
    final GeoFenceManager geoFenceManager;

    RemoveGeoFencesByIdCallback(GeoFenceManager manager) {
        geoFenceManager = manager;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        if (status.isSuccess()) {
            // Clearing the list first keeps the next sync from removing the same ids again.
            geoFenceManager.geoFenceIds = null;
            geoFenceManager.syncGeofences();
        } else {
            geoFenceManager.disconnectAndReset();
        }
    }
}
