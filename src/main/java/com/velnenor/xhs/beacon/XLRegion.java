/*
 * A beacon region tied to one experience. It is built from a JSON object, and the experience id
 * also serves as the region's name. Two regions are equal only when their experience ids match and
 * the base Region comparison also matches.
 */
package com.velnenor.xhs.beacon;

import com.estimote.sdk.Region;

import org.json.JSONException;
import org.json.JSONObject;

public class XLRegion extends Region {
    private String experienceId;

    private XLRegion(String experienceId, String name, String proximityUUID, Integer major, Integer minor) {
        super(name, proximityUUID, major, minor);

        this.experienceId = experienceId;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof XLRegion)) {
            new StringBuilder("XLRegion.equals() called with parameter of class ").append(object == null ? "null" : object.getClass().getSimpleName());
            return false;
        }
        // The base Region check runs only after the experience ids match. A null experienceId
        // throws here.
        return experienceId.equals(((XLRegion) object).experienceId) && super.equals(object);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "experienceId=" + experienceId +
                " identifier=" + getIdentifier() +
                " proximityUUID=" + getProximityUUID() +
                " major=" + getMajor() +
                " minor=" + getMinor() +
                 "}";
    }

    public static XLRegion fromJson(String experienceId, JSONObject object) throws JSONException {
        // A missing "uuid" key throws JSONException. The major and minor versions are optional and
        // stay null when absent, which leaves those fields unset on the region.
        String proximityUUID = object.getString("uuid");

        Integer major = null, minor = null;
        if (object.has("major_version")) {
            major = object.getInt("major_version");
        }
        if (object.has("minor_version")) {
            minor = object.getInt("minor_version");
        }

        // The experience id is passed twice: once as the experience id and once as the region
        // identifier.
        return new XLRegion(experienceId, experienceId, proximityUUID, major, minor);
    }
}
