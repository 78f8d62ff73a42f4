/*
 * Describes a group of beacon regions parsed from JSON, together with the proximity, enter or exit
 * trigger, and monitoring and ranging scan and wait times that apply to all of them. fromJson
 * fills in defaults, clamps the timings and builds the instance. It then parses each entry of the
 * regions array into an XLRegion tagged with the experience id. Each timing pair is reduced to an
 * intensity, the share of a cycle spent scanning, so two lists can be compared by how heavily they
 * scan. equals compares only these settings, not the regions held.
 */
package com.velnenor.xhs.experiencemodel.model.beacon;

import com.estimote.sdk.Region;
import com.estimote.sdk.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionList {
    public static final String JSON_PROPERTY_PROXIMITY = "proximity";
    public static final String JSON_PROPERTY_TRIGGER = "trigger";
    public static final String JSON_PROPERTY_MONITORING_SCAN_PERIOD = "monitoringScanPeriodMillis";
    public static final String JSON_PROPERTY_MONITORING_WAIT_TIME = "monitoringWaitTimeMillis";
    public static final String JSON_PROPERTY_RANGING_SCAN_PERIOD = "rangingScanPeriodMillis";
    public static final String JSON_PROPERTY_RANGING_WAIT_TIME = "rangingWaitTimeMillis";
    public static final String JSON_PROPERTY_REGIONS = "regions";

    /**
     * Defaults in milliseconds, used when the JSON omits a timing key. With them, monitoring scans
     * 5000 of every 30000 ms and ranging scans 1000 of every 5000 ms.
     */
    private static final int DEFAULT_MONITORING_SCAN_PERIOD = 5000;
    private static final int DEFAULT_MONITORING_WAIT_TIME = 25000;
    private static final int DEFAULT_RANGING_SCAN_PERIOD = 1000;
    private static final int DEFAULT_RANGING_WAIT_TIME = 4000;

    public enum Trigger {
        ENTER, EXIT
    }

    private final Utils.Proximity proximity;
    private final Trigger trigger;
    private final int monitoringScanPeriod;
    private final int monitoringWaitTime;
    private final int rangingScanPeriod;
    private final int rangingWaitTime;
    /**
     * Scan period divided by scan plus wait, computed once in the constructor; for timings coming
     * from fromJson it lies in (0, 1].
     */
    private final double monitoringIntensity;
    private final double mRangingIntensity;

    private List<XLRegion> list;

    public RegionList(Utils.Proximity proximity, Trigger trigger, int monitoringScanPeriod, int monitoringWaitTime, int rangingScanPeriod, int rangingWaitTime) {
        this.proximity = proximity;
        this.trigger = trigger;
        this.monitoringScanPeriod = monitoringScanPeriod;
        this.monitoringWaitTime = monitoringWaitTime;
        this.rangingScanPeriod = rangingScanPeriod;
        this.rangingWaitTime = rangingWaitTime;

        // The casts make this floating-point division, since integer division would give 0
        // whenever the wait is nonzero. Example: scan 5000 and wait 25000 give 5000 / 30000 ≈
        // 0.167.
        monitoringIntensity = (double) monitoringScanPeriod / (double) (monitoringScanPeriod + monitoringWaitTime);
        mRangingIntensity = (double) rangingScanPeriod / (double) (rangingScanPeriod + rangingWaitTime);

        list = new ArrayList<>();
    }

    public Utils.Proximity getProximity() {
        return proximity;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public int getMonitoringScanPeriod() {
        return monitoringScanPeriod;
    }

    public int getMonitoringWaitTime() {
        return monitoringWaitTime;
    }

    public int getRangingScanPeriod() {
        return rangingScanPeriod;
    }

    public int getRangingWaitTime() {
        return rangingWaitTime;
    }

    /**
     * Strict comparison, so equal intensities return false in both directions. For example, scan
     * 5000 with wait 25000 and scan 1000 with wait 5000 are both 1/6.
     */
    public boolean isMonitoringMoreIntenseThan(RegionList other) {
        return monitoringIntensity > other.monitoringIntensity;
    }

    public boolean isRangingMoreIntenseThan(RegionList other) {
        return mRangingIntensity > other.mRangingIntensity;
    }

    public static RegionList fromJson(String experienceId, JSONObject json) throws JSONException {
        String proximity = json.optString(JSON_PROPERTY_PROXIMITY, "");
        // The trigger is required: a missing key throws JSONException, and a value other than
        // enter or exit (in any letter case) makes valueOf throw IllegalArgumentException.
        String trigger = json.getString(JSON_PROPERTY_TRIGGER);
        // Scan periods are clamped to at least 1 and waits to at least 0, so every intensity
        // denominator is positive; e.g. a scan period of 0 becomes 1 and a wait of -10 becomes 0.
        int monitoringScanPeriod = Math.max(json.optInt(JSON_PROPERTY_MONITORING_SCAN_PERIOD, DEFAULT_MONITORING_SCAN_PERIOD), 1);
        int monitoringWaitTime = Math.max(json.optInt(JSON_PROPERTY_MONITORING_WAIT_TIME, DEFAULT_MONITORING_WAIT_TIME), 0);
        int rangingScanPeriod = Math.max(json.optInt(JSON_PROPERTY_RANGING_SCAN_PERIOD, DEFAULT_RANGING_SCAN_PERIOD), 1);
        int rangingWaitTime = Math.max(json.optInt(JSON_PROPERTY_RANGING_WAIT_TIME, DEFAULT_RANGING_WAIT_TIME), 0);
        RegionList instance = new RegionList(parseProximity(proximity), Trigger.valueOf(trigger.toUpperCase(Locale.ROOT)), monitoringScanPeriod, monitoringWaitTime, rangingScanPeriod, rangingWaitTime);

        // Without a regions key the list stays empty; any array element that is not an object
        // makes getJSONObject throw.
        if (json.has(JSON_PROPERTY_REGIONS)) {
            JSONArray regions = json.getJSONArray(JSON_PROPERTY_REGIONS);
            for (int i = 0; i < regions.length(); ++i) {
                instance.add(XLRegion.fromJson(experienceId, regions.getJSONObject(i)));
            }
        }

        return instance;
    }

    // An empty proximity means no proximity is set
    private static Utils.Proximity parseProximity(String proximity) {
        // A missing or empty proximity yields null, so getProximity can return null, while an
        // unknown name makes valueOf throw IllegalArgumentException.
        if (proximity == null || proximity.isEmpty()) {
            return null;
        }
        return Utils.Proximity.valueOf(proximity.toUpperCase(Locale.ROOT));
    }

    public void add(XLRegion region) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(region);
    }

    /**
     * Returns the live list, so adding to it has the same effect as calling add.
     */
    public List<XLRegion> get() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * ArrayList.contains calls equals on the argument, so when the argument is an XLRegion a match
     * also needs the same experience id.
     */
    public boolean contains(Region region) {
        return list != null && list.contains(region);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RegionList that = (RegionList) o;

        // Proximity and trigger are enums, so == compares them correctly; the regions in the two
        // lists play no part in equality.
        return getProximity() == that.getProximity()
                && getTrigger() == that.getTrigger()
                && getMonitoringScanPeriod() == that.getMonitoringScanPeriod()
                && getMonitoringWaitTime() == that.getMonitoringWaitTime()
                && getRangingScanPeriod() == that.getRangingScanPeriod()
                && getRangingWaitTime() == that.getRangingWaitTime();
    }
}
