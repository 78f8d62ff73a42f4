/*
 * Keeps the device's registered geofences in line with the current experiences and stored regions
 * through a single location services connection. connectAndRefresh starts the connection, and
 * onConnected and each result callback then call syncGeofences, which runs one pending step per
 * call in a fixed order: rebuild regions, remove by pending intent, remove fired ids, add new
 * geofences, then disconnect and reset. Each step clears its own flag or list so the next sync
 * moves on, and a failed result disconnects and resets. The state lives in fields shared with the
 * package's callback, task and listener classes, and a static flag limits error dialogs to one at
 * a time.
 */
package com.velnenor.xhs.geofence;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.prefs.SettingsPrefsUtil;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DateUtils;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "com.velnenor.xhs.geofence.f";
    private static GeoFenceManager instance;

    private final List<Object> pendingCallbacks = new ArrayList<>();
    /**
     * Guards connectAndRefresh so only one connect is started until reset or a connection failure
     * sets it back to false.
     */
    private boolean connecting = false;
    /**
     * Set by connectAndRefresh; makes the next syncGeofences rebuild regions before any other
     * step.
     */
    private boolean needsRefresh = false;
    /**
     * True while geofencePendingIntent still has to be removed; it is cleared once the removal
     * request is sent, not when it completes.
     */
    private boolean hasRemovePendingIntent = false;
    /**
     * Intent whose geofences are removed next; the intent-removal callback sets it to null on
     * success.
     */
    PendingIntent geofencePendingIntent;
    /**
     * Cached service intent used both to register geofences and to remove them all; reset drops
     * it, so it is built again afterwards.
     */
    private PendingIntent geofenceIntent = null;
    public GoogleApiClient apiClient = null;
    private Activity activity;
    List<Geofence> geoFences;
    /**
     * Regions still to add; the add callback sets this to null so the next sync can move on to
     * disconnecting.
     */
    List<GeoFenceRegion> regions;
    /**
     * Request ids that fired, set by GeoFenceTriggerTask and removed next by id.
     */
    List<String> geoFenceIds;

    // Hides the instance while the location permission is missing
    public static synchronized GeoFenceManager getInstance() {
        boolean permission = hasLocationPermission();
        // An instance is returned only while fine location permission is granted. Callers must handle
        // null.
        if (instance == null && permission) {
            instance = new GeoFenceManager();
        } else if (!permission) {
            return null;
        }
        // With permission granted, every call returns the same instance; the method is
        // synchronized so two first calls cannot build two instances.
        return instance;
    }

    private static boolean hasLocationPermission() {
        return PermissionUtils.hasPermission(SonyXperiaCefApplication.getAppContext(), PermissionRequest.ACCESS_FINE_LOCATION);
    }

    private GeoFenceManager() {
        // Each construction adds another change listener. The instance is kept while permission is
        // missing, so it is built only once.
        ExperienceRepository.getInstance()
                .addChangeListener(new GeoFenceExperiencesListener(this));
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
        // Clearing the activity also clears the dialog flag, so the next activity that is set can
        // show an error dialog again.
        if (this.activity == null) {
            errorDialogShowing = false;
        }
    }

    /**
     * Rebuilds the regions to register, measured from the last known location, and queues removal
     * of every geofence on the shared intent before the new ones are added.
     */
    private void refreshGeoFences() {
        Location lastLocation = null;

        // Without permission, or when the lookup throws SecurityException, no real location is
        // used.
        if (hasLocationPermission()) {
            try {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(getApiClient());
            } catch (SecurityException e) {
            }
        }

        // A new Location has latitude and longitude 0, so distances, and with them the sort order,
        // are then measured from that point.
        if (lastLocation == null) {
            lastLocation = new Location("bogusProvider");
        }

        // Cleared before the closing syncGeofences call; otherwise that call would run the refresh
        // again.
        needsRefresh = false;

        List<Experience> experiences = ExperienceRepository.getInstance().experiences;

        List<GeoFenceRegion> newRegions = new ArrayList<>();
        // Holds the id of every current region, notified or not, while newRegions keeps only the
        // unnotified ones.
        List<String> regions = new ArrayList<>();
        for (Experience experience : experiences) {
            List<GeoFenceRegion> experienceRegions = GeoFenceRegion.createRegions(experience, lastLocation);
            for (GeoFenceRegion region : experienceRegions) {
                final String regionId = GeoFenceRegion.toRegionId(region);
                regions.add(regionId);
                if (!GeofenceNotificationStore.getInstance().isNotified(regionId)) {
                    newRegions.add(region);
                }
            }
        }

        Type type = new GeoFenceRegionListType(this).getType();
        Gson gson = DateUtils.createDateTimeAdapter();
        String json = SettingsPrefsUtil.getGeoFences();
        // Regions saved in settings as JSON are decoded with the date-aware Gson; a null result
        // skips this part.
        ArrayList<GeoFenceRegion> regionsFromStore = gson.fromJson(json, type);
        if (regionsFromStore != null) {
            for (GeoFenceRegion region : regionsFromStore) {
                final String regionId = GeoFenceRegion.toRegionId(region);
                regions.add(regionId);
                if (!GeofenceNotificationStore.getInstance().isNotified(regionId)) {
                    newRegions.add(region);
                }
            }
        }

        // Sorted nearest first by distance, so the 99-geofence cap in addGeofences keeps the
        // closest ones.
        Collections.sort(newRegions);

        // Only when saveLastAddedGeofences returns true are the old geofences marked for removal
        // and the new ones built; otherwise regions keeps its current value.
        if (GeofenceNotificationStore.getInstance().saveLastAddedGeofences(newRegions)) {
            GeofenceNotificationStore.getInstance().retainNotified(regions);
            setGeofencePendingIntent(getGeofencePendingIntent());
            buildGeofences(newRegions);
        }

        // Continues the chain; with needsRefresh now false, sync goes on to removal or adding.
        syncGeofences();
    }

    /**
     * Turns each region into an enter-only circular geofence whose request id is the region's
     * toRegionId, e.g. exp1_59.5_18.25_100.0, keeping the order of the list passed in.
     */
    private void buildGeofences(List<GeoFenceRegion> regions) {
        this.regions = regions;

        if (this.regions != null) {
            geoFences = new ArrayList<>();
            for (GeoFenceRegion region : this.regions) {
                // A region the builder throws on is left out of geoFences, while the remaining
                // regions are still built.
                try {
                    final Geofence geofence = new Geofence.Builder()
                            .setRequestId(GeoFenceRegion.toRegionId(region))
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                            .setCircularRegion(region.latitude, region.longitude, region.radius)
                            .setExpirationDuration(region.expirationTime)
                            .build();

                    geoFences.add(geofence);
                } catch (Exception e) {

                }
            }
        }
    }

    // Marks the given intent's geofences for removal on the next sync
    final void setGeofencePendingIntent(PendingIntent pendingIntent) {
        geofencePendingIntent = pendingIntent;
        hasRemovePendingIntent = true;
    }

    /**
     * Ignored while a connection is already under way; otherwise it marks a refresh and connects,
     * and onConnected then drives syncGeofences.
     */
    public final void connectAndRefresh() {
        if (!isConnecting()) {
            setConnecting(true);
            needsRefresh = true;
            getApiClient().connect();
        }
    }

    static boolean errorDialogShowing = false;

    /**
     * Connects only when Play services are available and permission yields an instance; a
     * user-resolvable error shows a dialog, and any other error does nothing.
     */
    public final void checkPlayServices() {
        int errorStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SonyXperiaCefApplication.getAppContext());
        if (errorStatus == ConnectionResult.SUCCESS) {
            GeoFenceManager gfm = getInstance();
            if (gfm != null) {
                gfm.connectAndRefresh();
            }
        } else if (GoogleApiAvailability.getInstance().isUserResolvableError(errorStatus)) {
            showErrorDialog(errorStatus);
        }
    }

    /**
     * Built once, lazily, with this manager as both the connection and the failure listener; reset
     * drops it, so the next call builds a new client.
     */
    private GoogleApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(SonyXperiaCefApplication.getAppContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        return apiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Each successful connection starts the sync chain, which begins with the refresh whenever
        // needsRefresh is set.
        syncGeofences();
    }


    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int errorCode = connectionResult.getErrorCode();

        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "geo_fence",
                "Unable_to_connect_to_Google_Play_Services_" + connectionResult.toString(), 1L);

        // Resolvable errors get a dialog; otherwise a result that has a resolution is started on
        // the current activity with request code 9000, and the outcome returns to that activity's
        // onActivityResult.
        if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
            showErrorDialog(errorCode);
        } else if (connectionResult.hasResolution()) {
            if (activity != null) {
                try {
                    connectionResult.startResolutionForResult(activity, 9000);
                } catch (IntentSender.SendIntentException e) {
                }
            }
        }

        // Clearing the flag lets a later connectAndRefresh try again; the client itself is kept.
        setConnecting(false);
    }

    private void showErrorDialog(int errorCode) {
        // Only one dialog is shown at a time across all instances because the flag is static, and
        // only while an activity is set.
        if (activity != null && !errorDialogShowing) {
            errorDialogShowing = true;
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, 9000);
            dialog.setOnDismissListener(new ErrorDialogDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Runs exactly one pending step per call, in the order refresh, removal by intent, removal by
     * id, add, and then disconnect. Each step calls back here directly or from its result
     * callback, so with everything pending the calls go refresh, remove by intent, remove by id,
     * add, and finally disconnect and reset.
     */
    final void syncGeofences() {
        if (needsRefresh) {
            refreshGeoFences();
        } else if (hasRemovePendingIntent) {
            removeGeofencesByIntent();
        } else if (isNotEmpty(geoFenceIds)) {
            removeGeofencesById();
        } else if (isNotEmpty(regions)) {
            addGeofences();
        } else {
            disconnectAndReset();
        }
    }

    private static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    private void addGeofences() {
        if (this.geoFences != null && !this.geoFences.isEmpty()) {

            // Keeps at most the first 99, which after the sort in refreshGeoFences are the
            // nearest; e.g. 150 built geofences are cut to 99.
            if (this.geoFences.size() > 99) {
                this.geoFences = new ArrayList<>(this.geoFences.subList(0, 99));
            }

            try {
                // Registered against the shared service intent, so a later removal by that intent
                // clears these as well.
                LocationServices.GeofencingApi
                        .addGeofences(getApiClient(), buildRequest(geoFences), getGeofencePendingIntent())
                        .setResultCallback(new AddGeoFencesCallback(this));
            } catch (SecurityException e) {
                disconnectAndReset();
            } catch (IllegalStateException e) {
                disconnectAndReset();
            } catch (Exception e) {
                // Exceptions other than security and illegal-state errors are also sent to the
                // tracker with their message before the reset.
                XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "geo_fence",
                        "exception_caught_when_adding_fences_" + e.getMessage(), 1L);
                disconnectAndReset();
            }
        } else {
            // When no geofence could be built there is nothing to add, so the run ends here.
            disconnectAndReset();
        }
    }

    private static GeofencingRequest buildRequest(List<Geofence> geofences) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With this initial trigger, a device that is already inside a fence gets an enter event
        // when the fence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofences);
        return builder.build();
    }

    /**
     * Joins request ids with a comma and space, e.g. ids a and b give "a, b"; null or empty input
     * gives an empty string.
     */
    static String joinIds(List<Geofence> geoFences) {
        String ids = "";
        if (geoFences != null) {
            for (Geofence gf : geoFences) {
                if (ids.isEmpty()) {
                    ids += gf.getRequestId();
                } else {
                    ids += ", " + gf.getRequestId();
                }
            }
        }
        return ids;
    }

    private void removeGeofencesById() {
        if (geoFenceIds != null && !geoFenceIds.isEmpty()) {
            // The callback sets geoFenceIds to null on success, so the next sync moves on to
            // adding.
            LocationServices.GeofencingApi.removeGeofences(getApiClient(), geoFenceIds)
                    .setResultCallback(new RemoveGeoFencesByIdCallback(this));
        }
    }

    private void removeGeofencesByIntent() {
        if (geofencePendingIntent != null) {
            LocationServices.GeofencingApi.removeGeofences(getApiClient(), geofencePendingIntent)
                    .setResultCallback(new RemoveGeoFencesByIntentCallback(this));
            // The flag is cleared as soon as the request is sent, so the sync in the callback goes
            // on to the later steps.
            hasRemovePendingIntent = false;
        }
    }

    /**
     * Returns the manager to idle so the next calls build a new client and a new service intent;
     * hasRemovePendingIntent and geofencePendingIntent are left as they are, so a queued removal
     * still runs first.
     */
    public final void reset() {
        apiClient = null;
        geoFences = null;
        regions = null;
        geoFenceIds = null;
        activity = null;
        geofenceIntent = null;
        needsRefresh = false;
        setConnecting(false);
    }

    private synchronized boolean isConnecting() {
        return connecting;
    }

    /**
     * Uses the same lock as isConnecting, and setting the flag to false also empties
     * pendingCallbacks.
     */
    private void setConnecting(boolean connecting) {
        synchronized (this) {
            this.connecting = connecting;
            if (!isConnecting()) {
                for (Object obj : pendingCallbacks) {

                }
                pendingCallbacks.clear();
            }
        }
    }

    final PendingIntent getGeofencePendingIntent() {
        if (geofenceIntent == null) {
            Intent intent = new Intent(SonyXperiaCefApplication.getAppContext(), GeoFenceReceiverService.class);
            // Built with request code 0 and FLAG_UPDATE_CURRENT; FLAG_MUTABLE lets location
            // services fill in the geofence event extras when the intent fires.
            geofenceIntent = PendingIntent.getService(SonyXperiaCefApplication.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        return geofenceIntent;
    }


    /**
     * Ends a sync run: disconnects the client if one exists, then clears the state through reset.
     */
    final void disconnectAndReset() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        reset();
    }
}
