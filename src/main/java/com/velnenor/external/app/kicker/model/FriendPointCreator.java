/*
 * Turns a parcel back into a FriendPoint through the package-private parcel constructor, and
 * allocates FriendPoint arrays of the requested size.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendPointCreator implements Parcelable.Creator<FriendPoint> {

    @Override
    public final FriendPoint createFromParcel(final Parcel in) {
        return new FriendPoint(in);
    }

    @Override
    public final FriendPoint[] newArray(final int size) {
        return new FriendPoint[size];
    }

}
