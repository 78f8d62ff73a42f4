/*
 * Represents one circular area taken from an experience's geofence settings, together with its
 * distance in meters from a reference location computed at construction. createRegions turns an
 * experience into regions, skipping fences with NaN values or a publish end already passed, and
 * toRegionId gives the request id used both for registration and for the notified store. Regions
 * sort nearest first, and equality and hashing use only the id, position and radius.
 */
package com.velnenor.xhs.geofence;

import android.location.Location;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.GeoFences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GeoFenceRegion implements Comparable {

    /**
     * Meters from the location given to the constructor; used only for ordering.
     */
    private final float distance;
    final String regionId;
    final float latitude;
    final float longitude;
    final float radius;
    final long expirationTime;

    // Orders regions by their distance from the location given at creation
    @Override
    public final int compareTo(Object obj) {
        GeoFenceRegion tmp = (GeoFenceRegion) obj;
        // Double.compare places a NaN distance after every other value.
        return Double.compare(distance, tmp.distance);
    }

    public GeoFenceRegion(String regionId, float latitude, float longitude, float radius, long expirationTime, double currentLat, double currentLong) {
        this.regionId = regionId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationTime = expirationTime;

        float[] relativeDist = new float[1];
        // distanceBetween writes the distance into the first slot of the array.
        Location.distanceBetween(currentLat, currentLong, latitude, longitude, relativeDist);
        distance = relativeDist[0];
    }

    static List<GeoFenceRegion> createRegions(Experience experience, Location location) {
        List<GeoFenceRegion> list = new ArrayList<GeoFenceRegion>();
        GeoFences geoFences = experience.settings.getGeoFences();
        if (geoFences != null) {
            for (int i = 0, size = geoFences.getGeoFences().size(); i < size; i++) {
                GeoFences.GeoFence geofence = geoFences.getGeoFences().get(i);
                float latitude = geofence.getLatitude();
                float longitude = geofence.getLongitude();
                float radius = geofence.getRadius();
                GeoFenceRegion geoFenceRegion = null;
                // A fence is skipped when any coordinate or the radius is NaN or when the
                // experience's publish end is now or earlier; all regions of one experience share
                // the experience id.
                if (!Double.isNaN(latitude) && !Double.isNaN(longitude) && !Double.isNaN(radius) && !isExpired(experience.settings.getPublishEndDate())) {
                    // The region's expirationTime is the publish end as epoch milliseconds.
                    long time = experience.settings.getPublishEndDate().getTime();
                    geoFenceRegion = new GeoFenceRegion(experience.id, latitude, longitude, radius, time, location.getLatitude(), location.getLongitude());
                }
                if (geoFenceRegion != null) {
                    list.add(geoFenceRegion);
                }
            }
        }
        return list;
    }

    private static boolean isExpired(Date publishEndDate) {
        // An end time exactly equal to the current time counts as expired.
        return publishEndDate.getTime() <= (new Date()).getTime();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GeoFenceRegion s = (GeoFenceRegion) obj;

        // Distance and expirationTime are ignored, so the same area measured from different places
        // compares equal.
        return Float.compare(s.latitude, latitude) == 0
                && Float.compare(s.longitude, longitude) == 0
                && Float.compare(s.radius, radius) == 0
                && (regionId != null ? regionId.equals(s.regionId) : s.regionId == null);
    }

    @Override
    public final int hashCode() {
        int result = regionId != null ? regionId.hashCode() : 0;
        // Both +0.0 and -0.0 hash as 0, because -0.0f != +0.0f is false.
        result = 31 * result + (latitude != +0.0f ? Float.floatToIntBits(latitude) : 0);
        result = 31 * result + (longitude != +0.0f ? Float.floatToIntBits(longitude) : 0);
        result = 31 * result + (radius != +0.0f ? Float.floatToIntBits(radius) : 0);
        return result;
    }

    public static String toRegionId(GeoFenceRegion geoFenceRegion) {
        // Example: id exp1 at 59.5, 18.25 with radius 100 gives exp1_59.5_18.25_100.0, since the
        // floats print through Float.toString.
        return geoFenceRegion.regionId + "_" + geoFenceRegion.latitude + "_" + geoFenceRegion.longitude + "_" + geoFenceRegion.radius;
    }

}
