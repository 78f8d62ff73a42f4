/* Stand-in for the Estimote Android SDK (com.estimote:sdk, not served): called members only. */
package com.estimote.sdk;

/**
 * A beacon region: a proximity UUID with an optional major and minor. A null part matches any
 * value. The identifier only names the region.
 */
public class Region {

    private final String identifier;
    private final String proximityUUID;
    private final Integer major;
    private final Integer minor;

    public Region(String identifier, String proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID != null ? proximityUUID.toLowerCase() : null;
        this.major = major;
        this.minor = minor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getProximityUUID() {
        return proximityUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    /** Regions are equal when UUID, major and minor are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Region)) {
            return false;
        }
        Region other = (Region) o;
        return equal(proximityUUID, other.proximityUUID) && equal(major, other.major)
                && equal(minor, other.minor);
    }

    @Override
    public int hashCode() {
        int result = proximityUUID != null ? proximityUUID.hashCode() : 0;
        result = 31 * result + (major != null ? major.hashCode() : 0);
        return 31 * result + (minor != null ? minor.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Region{identifier=" + identifier + ", proximityUUID=" + proximityUUID + ", major="
                + major + ", minor=" + minor + "}";
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
