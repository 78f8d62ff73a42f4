/*
 * Rebuilds Experience objects from a Parcel by handing it to Experience's Parcel constructor.
 */
package com.velnenor.xhs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of Experience.
 */
final class ExperienceCreator implements Parcelable.Creator<Experience> {

    @Override
    public Experience createFromParcel(Parcel in) {
        return new Experience(in);
    }

    @Override
    public Experience[] newArray(int size) {
        // Slots start null, as the Parcelable contract expects.
        return new Experience[size];
    }
}
