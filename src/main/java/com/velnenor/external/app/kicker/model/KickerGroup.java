/*
 * Represents a group with an id, a name, an administrator flag and an expanded flag; Gson maps the
 * fields to JSON keys, and the object travels through Android parcels. Equality and hashing depend
 * only on the id. The parcel carries the name, the id and the administrator flag in that order.
 * expanded is not written, so a group restored from a parcel starts with expanded false.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KickerGroup implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("administrator")
    private boolean administrator;
    @SerializedName("expanded")
    private boolean expanded = false;

    /**
     * Creates a group with administrator set to false.
     */
    public KickerGroup(String id, String name) {
        this.id = id;
        this.name = name;
        this.administrator = false;
    }

    public KickerGroup(String id, String name , boolean administrator) {
        this.id = id;
        this.name = name;
        this.administrator = administrator;
    }

    public KickerGroup() { }

    public KickerGroup(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        // Reads the single byte that writeToParcel writes; any nonzero value means true.
        this.administrator = in.readByte() != 0;
    }

    public static final Parcelable.Creator<KickerGroup> CREATOR = new KickerGroupCreator();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getGroupID() {
        return id;
    }

    public void setGroupID(String mGroupID) {
        this.id = mGroupID;
    }

    public String getGroupName() {
        return name;
    }

    public void setGroupName(String mGroupName) {
        this.name = mGroupName;
    }

    public boolean isAdmin() {
        return administrator;
    }

    public void setAdmin(boolean isAdmin) {
        this.administrator = isAdmin;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof KickerGroup) {
            KickerGroup otherCheckedItem = (KickerGroup) o;
            // A null id on either side makes the groups unequal, so only groups with a known id
            // can match.
            if (getGroupID() == null
                    || ((KickerGroup) o).getGroupID() == null) {
                return false;
            }

            if (otherCheckedItem.getGroupID().equals(getGroupID())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal groups share a hash; a null id hashes
        // to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        KickerGroup.class.getSimpleName();
        dest.writeString(name);
        dest.writeString(id);
        // The flag travels as the byte 1 or 0, which the parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (administrator ? 1 : 0));
    }

}
