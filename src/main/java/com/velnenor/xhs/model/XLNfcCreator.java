package com.velnenor.xhs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of the NFC tag list of an Experience.
 */
final class XLNfcCreator implements Parcelable.Creator<Experience$XLNfc> {

    @Override
    public Experience$XLNfc createFromParcel(Parcel in) {
        return new Experience$XLNfc(in, (byte) 0);
    }

    @Override
    public Experience$XLNfc[] newArray(int size) {
        return new Experience$XLNfc[size];
    }
}
