/*
 * Represents a beacon region tied to an experience id, built only through fromJson from a JSON
 * object. The experience id is used as the region identifier as well, and equality checks it
 * together with the inherited region fields, so two regions with the same UUID, major and minor
 * but different experience ids compare unequal.
 */
package com.velnenor.xhs.ibeacon;

import com.estimote.sdk.Region;

import org.json.JSONException;
import org.json.JSONObject;

public class XLRegion extends Region {
    private String experienceId;

    /**
     * Private, so instances come only from fromJson; major and minor may be null here.
     */
    private XLRegion(String experienceId, String identifier, String proximityUUID, Integer major, Integer minor) {
        super(identifier, proximityUUID, major, minor);
        this.experienceId = experienceId;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof XLRegion) {
            XLRegion that = (XLRegion) o;
            // The experience id of this instance must be non-null, since its equals is called
            // directly.
            result = this.experienceId.equals(that.experienceId) && super.equals(o);
        } else {
            new StringBuilder("XLRegion.equals() called with parameter of class ")
                    .append(o == null ? "null" : o.getClass().getSimpleName());
        }
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{"
                + "experienceId=" + experienceId
                + " identifier=" + getIdentifier()
                + " proximityUUID=" + getProximityUUID()
                + " major=" + getMajor()
                + " minor=" + getMinor()
                + "}";
    }

    public static XLRegion fromJson(String experienceId, JSONObject jsonObject) throws JSONException {
        String proximityUUID = jsonObject.getString("uuid");
        // An absent version key becomes null, not zero; for example an object with "major_version"
        // 5 and no "minor_version" yields major 5 and minor null, while a present but non-numeric
        // value makes getInt throw JSONException.
        Integer major = jsonObject.has("major_version") ? jsonObject.getInt("major_version") : null;
        Integer minor = jsonObject.has("minor_version") ? jsonObject.getInt("minor_version") : null;
        XLRegion region = new XLRegion(experienceId, experienceId, proximityUUID, major, minor);
        return region;
    }
}
