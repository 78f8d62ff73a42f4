/*
 * Maps Android permission strings to fixed request codes and group labels. Unknown names resolve
 * to UNKNOWN_TYPE. In a Parcel, a constant is stored as its ordinal alone, so reading one back
 * depends on the constants keeping the same order.
 */
package com.velnenor.xhs.device.permission;

import android.os.Parcel;
import android.os.Parcelable;

public enum PermissionRequest implements Parcelable {
    UNKNOWN_TYPE("UNKNOWN", -1, "UNKNOWN"),
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE", 101, "PHONE"),
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION", 102, "LOCATION"),
    ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION", 103, "LOCATION"),
    GET_ACCOUNTS("android.permission.GET_ACCOUNTS", 104, "CONTACTS"),
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE", 105, "STORAGE");

    /**
     * The fields are public and not final.
     */
    public String permissionName;
    public int requestCode;
    private String category;

    PermissionRequest(String permissionName, int requestcode, String category) {
        this.permissionName = permissionName;
        this.requestCode = requestcode;
        this.category = category;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only the ordinal is written. Inserting or reordering constants changes which constant an
        // already-written parcel restores to.
        out.writeInt(this.ordinal());
    }

    /*
* Parcelable Interface Stuff
*/
    public static final Parcelable.Creator<PermissionRequest> CREATOR = new Parcelable.Creator<PermissionRequest>() {

        public PermissionRequest createFromParcel(Parcel in) {
            // This reads the ordinal written by writeToParcel. A value outside 0..5 throws
            // ArrayIndexOutOfBoundsException.
            return PermissionRequest.values()[in.readInt()];
        }

        public PermissionRequest[] newArray(int size) {
            return new PermissionRequest[size];
        }
    };

    /**
     * This is a linear scan over all constants with an exact, case-sensitive match. Null or
     * unmatched names give UNKNOWN_TYPE, and so does the string "UNKNOWN".
     */
    public static PermissionRequest fromPermissionName(String permissionName) {
        PermissionRequest request = UNKNOWN_TYPE;
        if (permissionName != null) {
            for (PermissionRequest type : PermissionRequest.values()) {
                if (type.permissionName.equals(permissionName)) {
                    request = type;
                    break;
                }
            }
        }
        return request;
    }

}
