/*
 * Recreates KickerGroup objects from parcels through the public parcel constructor, and allocates
 * KickerGroup arrays of the requested size. It serves as the CREATOR that Android looks up.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

final class KickerGroupCreator implements Parcelable.Creator<KickerGroup> {

    @Override
    public final KickerGroup createFromParcel(final Parcel in) {
        KickerGroup.class.getSimpleName();
        return new KickerGroup(in);
    }

    @Override
    public final KickerGroup[] newArray(final int size) {
        KickerGroup.class.getSimpleName();
        return new KickerGroup[size];
    }

}
