package com.velnenor.xhs.util.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link android.os.Parcelable.Creator} implementation recreating a PermissionRequest from a
 * {@link android.os.Parcel}
 */
final class PermissionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new PermissionRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads back the ordinal written by writeToParcel. An int outside 0..values().length-1
        // throws ArrayIndexOutOfBoundsException.
        return PermissionRequest.values()[parcel.readInt()];
    }
}
