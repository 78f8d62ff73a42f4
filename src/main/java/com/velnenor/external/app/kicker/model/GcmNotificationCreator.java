/*
 * Turns a parcel back into a GcmNotification through the package-private parcel constructor, and
 * allocates arrays of the requested size.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GcmNotificationCreator implements Parcelable.Creator<GcmNotification> {

    @Override
    public final GcmNotification createFromParcel(final Parcel in) {
        return new GcmNotification(in);
    }

    @Override
    public final GcmNotification[] newArray(final int size) {
        return new GcmNotification[size];
    }

}
