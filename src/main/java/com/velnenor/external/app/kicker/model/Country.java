/*
 * Holds a country's code, display name and string resource id, and carries them through Android
 * parcels. The public constructor resolves the name from the resource id through the application
 * context. The parcel constructor restores code, name and id in the order writeToParcel wrote
 * them, so no resource lookup happens on that path. CountryCreator is the CREATOR that calls the
 * parcel constructor.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

public class Country implements Parcelable {
    @Expose
    String code;

    @Expose
    String name;

    int stringID;
    public static Parcelable.Creator<Country> CREATOR = new CountryCreator();

    @Override
    public String toString() {
        return "Country{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", stringID=" + stringID +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        // Intentionally left empty.
    }

    public Country(String code, int stringID) {
        this.code = code;
        // Needs the application context to be available already. The name is resolved only once,
        // here, and is not refreshed when setStringID later changes the id.
        this.name = SonyXperiaCefApplication.getAppContext().getString(stringID);
        this.stringID = stringID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStringID() {
        return stringID;
    }

    public void setStringID(int stringID) {
        this.stringID = stringID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(stringID);
    }

    Country(Parcel in) {
        code = in.readString();
        name = in.readString();
        stringID = in.readInt();
    }

}
