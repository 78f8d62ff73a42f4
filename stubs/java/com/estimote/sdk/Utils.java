/* Stand-in for the Estimote Android SDK (com.estimote:sdk, not served): called members only. */
package com.estimote.sdk;

/**
 * Distance estimates from a beacon's signal.
 */
public class Utils {

    public enum Proximity {
        UNKNOWN, IMMEDIATE, NEAR, FAR
    }

    /**
     * Estimated distance in metres, from the ratio of the received signal to the calibrated
     * power at one metre (-1 when the signal is unknown).
     */
    public static double computeAccuracy(Beacon beacon) {
        if (beacon.getRssi() == 0) {
            return -1.0;
        }
        double ratio = beacon.getRssi() / (double) beacon.getMeasuredPower();
        double rssiCorrection = 0.96 + Math.pow(Math.abs(beacon.getRssi()), 3.0) % 10.0 / 150.0;
        if (ratio <= 1.0) {
            return Math.pow(ratio, 9.98) * rssiCorrection;
        }
        return (0.103 + 0.89978 * Math.pow(ratio, 7.71)) * rssiCorrection;
    }

    /** IMMEDIATE below 0.5 m, NEAR below 3 m, else FAR. */
    public static Proximity computeProximity(Beacon beacon) {
        double accuracy = computeAccuracy(beacon);
        if (accuracy < 0) {
            return Proximity.UNKNOWN;
        }
        if (accuracy < 0.5) {
            return Proximity.IMMEDIATE;
        }
        if (accuracy <= 3.0) {
            return Proximity.NEAR;
        }
        return Proximity.FAR;
    }
}
