package com.velnenor.xhs.util.permission;

import android.Manifest;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Enum with all permission requests
 */
public enum PermissionRequest implements Parcelable {

    /**
     * Unknown type
     */
    UNKNOWN_TYPE("UNKNOWN", -1, "UNKNOWN"),

    /**
     * Request to read phone, part of PHONE group
     */
     READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, 101, "PHONE"),

    /**
     * Request to access fine location, part of LOCATION group
     */
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, 102, "LOCATION"),

    /**
     * Request to access coarse location, part of LOCATION group
     */
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, 103, "LOCATION"),

    /**
     * Request to get account, part of CONTACTS group
     */
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS, 104, "CONTACTS"),

    /**
     * Request to write to external storage, part of STORAGE group
     */
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, 105, "STORAGE");

    /**
     * Instance of the class that implements the Parcelable interface
     */
    public static final Parcelable.Creator<PermissionRequest> CREATOR = new PermissionRequestCreator();

    /**
     * The permission string
     */
    private String mPermission;

    /**
     * The request id used by the system callback
     */
    private int mRequestId;

    /**
     * The permission group
     */
    private String mPermissionGroup;

    /**
     * Constructor that stores the permission string, request id and permission group.
     */
    PermissionRequest(String permission, int requestId, String permissionGroup) {
        // Request ids must stay distinct, because getPermissionRequestFromRequestId returns the
        // first constant whose id matches.
        mPermission = permission;
        mRequestId = requestId;
        mPermissionGroup = permissionGroup;
    }

    /**
     * Returns the permission string for this PermissionRequest
     * @return String with the permission
     */
    public final String getPermission() {
        return mPermission;
    }

    /**
     * Returns the request id for this PermissionRequest
     * @return int with the request id
     */
    public final int getRequestId() {
        return mRequestId;
    }

    /**
     * Returns the permission group for this PermissionRequest
     * @return String with the permission group
     */
    public final String getPermissionGroup() {
        return mPermissionGroup;
    }

    /**
     * Required implementation for the Parcelable interface
     * @return The contents description
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Required implementation for the Parcelable interface
     * Writes the ordinal of the enum to the provided Parcel.
     * Used in conjunction with the Creator.
     * @param parcel The parcel holding the data
     * @param flags Integer with flags indicating how the Parcelable should be written
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the ordinal is written, so constants must never be reordered or inserted mid-list.
        // Otherwise a parcel written before the change decodes to a different constant.
        parcel.writeInt(ordinal());
    }

    /**
     * Gets the Permission Request based on the Permission string
     * @param permission String with the permission string for the request
     * @return The requested PermissionRequest
     */
    public static PermissionRequest getPermissionRequestFromString(String permission) {

        // Null input, or a string that matches no constant, yields UNKNOWN_TYPE. The string
        // "UNKNOWN" also yields UNKNOWN_TYPE, because that constant matches it.
        PermissionRequest returnRequest = UNKNOWN_TYPE;

        if (permission != null) {
            for (PermissionRequest request : PermissionRequest.values()) {
                // Matching is exact and case-sensitive. The first constant in declaration order
                // wins.
                if (request.getPermission().equals(permission)) {
                    returnRequest = request;
                    break;
                }
            }
        }

        return returnRequest;
    }

    /**
     * Method used to get the permission request based on request id
     * @param requestId Integer with the request id
     * @return The corresponding PermissionRequest
     */
    public static PermissionRequest getPermissionRequestFromRequestId(int requestId) {

        //No null checks should be needed
        PermissionRequest returnRequest = UNKNOWN_TYPE;

        // An unmatched id yields UNKNOWN_TYPE, and so does -1, which is UNKNOWN_TYPE's own id.
        for (PermissionRequest request : PermissionRequest.values()) {
            if (request.getRequestId() == requestId) {
                returnRequest = request;
                break;
            }
        }

        return returnRequest;
    }
}
