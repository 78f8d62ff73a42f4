/*
 * Makes a teams-list row Parcelable so it can travel in an intent extra. All four values are
 * final. They are set either by the public constructor or by CREATOR, which rebuilds a row through
 * the package-private Parcel constructor. That constructor reads two strings and two ints in
 * exactly the order writeToParcel writes them.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the teams list: name, id, flag drawable and team code. Passed to the team screens
 * under "TEAM".
 */
public class TeamItem implements Parcelable {

    private final String countryName;
    private final int countryID;
    private final int resFlag;
    private final String countryCode;

    public TeamItem(String countryName, int countryID, int resFlag, String countryCode) {
        this.countryName = countryName;
        this.countryID = countryID;
        this.resFlag = resFlag;
        this.countryCode = countryCode;
    }

    /**
     * A field added here needs its read and its write at the same position in both methods;
     * otherwise later values shift into the wrong fields.
     */
    TeamItem(Parcel in) {
        countryName = in.readString();
        countryID = in.readInt();
        resFlag = in.readInt();
        countryCode = in.readString();
    }

    public String getCountryName() {
        return countryName;
    }

    public int getCountryID() {
        return countryID;
    }

    public int getResFlag() {
        return resFlag;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(countryName);
        dest.writeInt(countryID);
        dest.writeInt(resFlag);
        dest.writeString(countryCode);
    }

    public static final Parcelable.Creator<TeamItem> CREATOR = new Parcelable.Creator<TeamItem>() {
        @Override
        public TeamItem createFromParcel(Parcel in) {
            return new TeamItem(in);
        }

        @Override
        public TeamItem[] newArray(int size) {
            return new TeamItem[size];
        }
    };
}
