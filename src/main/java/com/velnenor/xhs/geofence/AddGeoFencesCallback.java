/*
 * Handles the result of a geofence add request: success clears the manager's pending regions and
 * calls sync again, which moves on to the next pending step, while failure disconnects and resets.
 */
package com.velnenor.xhs.geofence;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class AddGeoFencesCallback implements ResultCallback {
    final GeoFenceManager geoFenceManager;

    AddGeoFencesCallback(GeoFenceManager manager) {
        geoFenceManager = manager;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        if (status.isSuccess()) {
            // Without clearing regions here, the next sync would add the same geofences again.
            geoFenceManager.regions = null;
            geoFenceManager.syncGeofences();
        } else {
            geoFenceManager.disconnectAndReset();
        }
    }
}
