/*
 * Rebuilds Country objects from a parcel through the package-private parcel constructor, and
 * allocates Country arrays of the requested size for Parcelable.Creator callers.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryCreator implements Parcelable.Creator<Country> {

    @Override
    public final Country createFromParcel(final Parcel in) {
        return new Country(in);
    }

    @Override
    public final Country[] newArray(final int size) {
        return new Country[size];
    }

}
