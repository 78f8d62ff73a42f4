/*
 * Maps a connection's type and subtype to a fixed label; the shared instance is created lazily and
 * keeps no state, so resolve gives the same answer for the same pair.
 */
package com.velnenor.xhs.model;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Describes a connection, from its ConnectivityManager type and TelephonyManager subtype, for
 * request logs: "WIFI", "MOBILE_2G", "MOBILE_3G", "MOBILE_4G", "MOBILE_5G", "MOBILE" or "OTHER".
 */
public final class NetworkTypeResolver {

    private static NetworkTypeResolver instance;

    private NetworkTypeResolver() {
    }

    public static synchronized NetworkTypeResolver getInstance() {
        if (instance == null) {
            instance = new NetworkTypeResolver();
        }
        return instance;
    }

    public String resolve(int type, int subtype) {
        // Wi-Fi is settled before the subtype is looked at, since only mobile connections are told
        // apart by subtype here.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any other non-mobile type, such as TYPE_ETHERNET, gives "OTHER" whatever its subtype.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return "OTHER";
        }
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "MOBILE_2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "MOBILE_3G";
            // Example: TYPE_MOBILE with NETWORK_TYPE_LTE returns "MOBILE_4G".
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "MOBILE_4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "MOBILE_5G";
            // Subtypes not listed, NETWORK_TYPE_UNKNOWN among them, fall back to the plain
            // "MOBILE" label.
            default:
                return "MOBILE";
        }
    }
}
