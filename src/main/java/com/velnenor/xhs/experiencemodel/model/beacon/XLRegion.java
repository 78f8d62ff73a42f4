package com.velnenor.xhs.experiencemodel.model.beacon;

import com.estimote.sdk.Region;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class XLRegion extends Region {

    private String experienceId;

    // region json properties
    public static final String JSON_PROPERTY_UUID        = "uuid";
    public static final String JSON_PROPERTY_MAJOR       = "major_version";
    public static final String JSON_PROPERTY_MINOR       = "minor_version";

    /**
     * Instantiates a region and supply all parameters explicitly
     * @param experienceId id of the experience the region belongs to
     * @param regionIdentifier identifier of the region
     * @param proximityUUID proximity UUID of the region
     * @param major major value, or null
     * @param minor minor value, or null
     */
    public XLRegion(String experienceId, String regionIdentifier, String proximityUUID, Integer major, Integer minor) {
        super(regionIdentifier, proximityUUID, major, minor);
        this.experienceId = experienceId;
    }

    @Override
    public boolean equals(Object object) {

        if (object instanceof XLRegion) {
            // Equality needs both the same experience id and equal base region fields. An object
            // that is not an XLRegion is never equal.
            return experienceId.equals(((XLRegion) object).getExperienceId()) && super.equals(object);
        } else if (object != null) {
            new StringBuilder().append("XLRegion.equals() called with parameter of class ").append(object.getClass().getSimpleName());
        }

        return false;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() +
                "{experienceId=" + experienceId +
                " identifier=" +  getIdentifier() +
                " proximityUUID=" +  getProximityUUID() +
                " major=" + getMajor() +
                " minor=" + getMinor() +
                "}";
    }

    public String getExperienceId() {
        return experienceId;
    }

    public static XLRegion fromJson(String experienceId, JSONObject json) throws JSONException {
        String uuid = json.getString(JSON_PROPERTY_UUID);
        // Major and minor are optional and stay null when absent. A value that is not a number
        // throws JSONException.
        Integer major = json.has(JSON_PROPERTY_MAJOR) ? Integer.valueOf(json.getInt(JSON_PROPERTY_MAJOR)) : null;
        Integer minor = json.has(JSON_PROPERTY_MINOR) ? Integer.valueOf(json.getInt(JSON_PROPERTY_MINOR)) : null;

        // The experience id is also used as the region identifier, so all regions of one
        // experience share one identifier.
        return new XLRegion(experienceId, experienceId, uuid, major, minor);
    }

}
