/*
 * Binder returned by the receiver service's onBind, holding a reference to that service.
 */
package com.velnenor.xhs.geofence;

import android.os.Binder;

final class LocalBinder extends Binder {
    final GeoFenceReceiverService service;

    LocalBinder(GeoFenceReceiverService service) {
        this.service = service;
    }
}
