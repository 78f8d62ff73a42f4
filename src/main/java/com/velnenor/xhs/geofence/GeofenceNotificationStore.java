/*
 * Persists which geofence ids have already triggered a notification, keeping an in-memory list
 * mirrored into a private preferences file as one comma-joined string. The single instance is
 * created lazily from the application context, and the constructor loads the stored list. Every
 * change to the list rewrites the whole string with an asynchronous apply. Stored ids carry a
 * suffix after the first underscore, which containsGeofence and getNotifiedGeofenceIds strip so
 * callers can match on the bare id. Separately, saveLastAddedGeofences remembers the last
 * registered id set and reports whether it changed.
 */
package com.velnenor.xhs.geofence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeofenceNotificationStore {

    private static final String TAG = "com.velnenor.xhs.geofence.n";

    private static final String KEY_CURRENT_NOTIFIED_IDS = "currentNotifiedGeoFenceIds";

    private static final String KEY_LAST_ADDED_GEOFENCES = "lastAddedGeoFences";

    private static final CharSequence SEPARATOR = ",";

    /**
     * Source of truth for notified ids; the preference string is only its copy. addNotified checks
     * contains before adding, so it adds no duplicates.
     */
    private final List<String> notifiedIds = new ArrayList<>();

    private static GeofenceNotificationStore instance;

    final SharedPreferences prefs;

    /**
     * Synchronized so concurrent first calls build a single instance.
     */
    public static synchronized GeofenceNotificationStore getInstance() {
        if (instance == null) {
            instance = new GeofenceNotificationStore(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    private GeofenceNotificationStore(Context context) {
        prefs = context.getSharedPreferences("SharedPreferencesGeoFences", Context.MODE_PRIVATE);
        String storedIdsString = prefs.getString(KEY_CURRENT_NOTIFIED_IDS, "");
        // The empty check matters: splitting "" would yield one empty id instead of an empty list.
        if (storedIdsString != null && !storedIdsString.isEmpty()) {
            notifiedIds.clear();
            if (storedIdsString.length() > 0) {
                Collections.addAll(notifiedIds, storedIdsString.split(SEPARATOR.toString()));
            }
        }

        // Each construction also wipes every entry of the separate "SharedPreferences" file.
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().clear()
                .apply();
    }

    final synchronized void addNotified(String geoFenceId) {
        SharedPreferences.Editor editor = prefs.edit();
        if (!notifiedIds.contains(geoFenceId)) {
            notifiedIds.add(geoFenceId);
        }
        // Rewrites the full joined list even when the id was already present, e.g. ["a_1","b_2"]
        // is stored as "a_1,b_2".
        editor.putString(KEY_CURRENT_NOTIFIED_IDS, TextUtils.join(SEPARATOR, notifiedIds));
        editor.apply();
    }

    final synchronized boolean isNotified(String geoFenceId) {
        return notifiedIds.contains(geoFenceId);
    }

    /**
     * Example: notified ["a_1","b_2"] and retain ["b_2"] leaves ["b_2"] and writes "b_2". Nothing
     * is written when no id is removed, and matching uses the full suffixed ids.
     */
    final void retainNotified(List<String> geoFencesIdsToRetain) {
        List<String> idsToRemove = new ArrayList<>();
        for (String notifiedId : notifiedIds) {
            if (!geoFencesIdsToRetain.contains(notifiedId)) {
                idsToRemove.add(notifiedId);
            }
        }
        if (!idsToRemove.isEmpty()) {
            for (String removedId : idsToRemove) {
                notifiedIds.remove(removedId);
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_CURRENT_NOTIFIED_IDS, TextUtils.join(SEPARATOR, notifiedIds));
            editor.apply();
        }
    }

    /**
     * Returns true when the joined ids differ from the stored string. Stored "a_1,b_2" with list
     * [a_1] gives "a_1" and true. An empty list on the first call gives "", equal to the default,
     * and false. Order counts, so the same ids reordered also return true.
     */
    final boolean saveLastAddedGeofences(List<GeoFenceRegion> list) {
        String lastSavedGeoFenceIdsString = prefs.getString(KEY_LAST_ADDED_GEOFENCES, "");

        List<String> ids = new ArrayList<>();
        for (GeoFenceRegion geoFence : list) {
            ids.add(geoFence.regionId);
        }
        String listedFences = TextUtils.join(SEPARATOR, ids);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LAST_ADDED_GEOFENCES, listedFences);
        editor.apply();
        return !lastSavedGeoFenceIdsString.equals(listedFences);
    }

    public final boolean containsGeofence(String uuid) {
        synchronized (this) {
            for (String notifiedId : notifiedIds) {
                if (uuid.equals(stripRequestSuffix(notifiedId))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final List<String> getNotifiedGeofenceIds() {
        List<String> ids = new ArrayList<>();
        for (String notified : notifiedIds) {
            ids.add(stripRequestSuffix(notified));
        }
        return ids;
    }

    /**
     * Keeps the text before the first underscore, so "abc_7_x" gives "abc". An id without an
     * underscore makes indexOf return -1 and substring throw, so every stored id must contain one.
     */
    static String stripRequestSuffix(String geofenceWithSuffix) {
        return geofenceWithSuffix.substring(0, geofenceWithSuffix.indexOf("_"));
    }
}
