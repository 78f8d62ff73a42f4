/*
 * Passes each change of the voucher lookup's result to whatever listener the task holds at that
 * moment, so a listener set, replaced or cleared after start() is honoured.
 */
package com.velnenor.xhs.offer;

import androidx.lifecycle.Observer;

import com.velnenor.xhs.db.DbEventType;
import com.velnenor.xhs.db.Resource;

/**
 * Passes the voucher repository's result to the task's listener.
 */
final class OfferResultObserver implements Observer<Resource<String>> {

    private final OfferReservationTask task;

    OfferResultObserver(OfferReservationTask task) {
        this.task = task;
    }

    @Override
    public void onChanged(Resource<String> resource) {
        // The listener is read from the task on every change instead of being kept here, so
        // cancel() setting it to null stops delivery; any status other than SUCCESS or ERROR is
        // ignored.
        OfferReservationListener listener = task.listener;
        if (resource == null || listener == null) {
            return;
        }
        if (resource.status == DbEventType.SUCCESS) {
            listener.onVoucherReserved(resource.data);
        } else if (resource.status == DbEventType.ERROR) {
            listener.onReserveFailed(resource.code, resource.message);
        }
    }
}
