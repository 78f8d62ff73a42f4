/*
 * Handles the result of removing every geofence registered with the shared intent: success drops
 * the stored intent and continues the sync chain, while failure disconnects and resets.
 */
package com.velnenor.xhs.geofence;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class RemoveGeoFencesByIntentCallback implements ResultCallback {
    final GeoFenceManager geoFenceManager;

    RemoveGeoFencesByIntentCallback(GeoFenceManager manager) {
        geoFenceManager = manager;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        if (status.isSuccess()) {
            // hasRemovePendingIntent was already cleared when the request was sent; this drops the
            // intent itself.
            geoFenceManager.geofencePendingIntent = null;
            geoFenceManager.syncGeofences();
        } else {
            geoFenceManager.disconnectAndReset();
        }
    }
}
