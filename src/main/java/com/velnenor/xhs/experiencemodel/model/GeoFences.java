package com.velnenor.xhs.experiencemodel.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The geofences of an experience, read from the settings' "geoFence" array.
 */
public class GeoFences {
    private final List<GeoFence> mGeoFences;

    /**
     * Every entry must be a JSON object, or JSONException is thrown. A missing or non-numeric
     * latitude, longitude or radius reads as NaN, which GeoFenceRegion skips.
     */
    public GeoFences(JSONArray json) throws JSONException {
        mGeoFences = new ArrayList<GeoFence>(json.length());
        for (int i = 0; i < json.length(); i++) {
            JSONObject fence = json.getJSONObject(i);
            mGeoFences.add(new GeoFence((float) fence.optDouble("latitude"),
                    (float) fence.optDouble("longitude"), (float) fence.optDouble("radius")));
        }
    }

    public List<GeoFence> getGeoFences() {
        return mGeoFences;
    }

    /**
     * One circular fence: centre in degrees and radius in metres.
     */
    public static class GeoFence {
        private final float mLatitude;
        private final float mLongitude;
        private final float mRadius;

        GeoFence(float latitude, float longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
        }

        public float getLatitude() {
            return mLatitude;
        }

        public float getLongitude() {
            return mLongitude;
        }

        public float getRadius() {
            return mRadius;
        }
    }
}
