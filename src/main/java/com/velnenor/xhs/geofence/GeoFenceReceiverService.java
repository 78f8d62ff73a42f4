/*
 * Receives geofence events sent to the shared pending intent and handles each one on the
 * IntentService worker thread. Errors for too many geofences or an unavailable geofence service
 * post a task that removes and re-registers geofences, and enter transitions post a task carrying
 * the ids that fired. Both tasks go through a handler on the main looper, so they run on the main
 * thread. Other error codes and transition types are ignored.
 */
package com.velnenor.xhs.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceReceiverService extends IntentService {

    static final String TAG = GeoFenceReceiverService.class.getName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Returned from onBind; it only holds a reference to this service.
     */
    private final IBinder binder = new LocalBinder(this);

    public GeoFenceReceiverService() {
        super("GeoFenceReceiverService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The event is read from the extras that location services put into the intent.
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            if (geofencingEvent.hasError()) {
                int errorCode = geofencingEvent.getErrorCode();
                switch (errorCode) {
                    case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                        // falls through
                    case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                        clearGeoFences();
                        break;
                    default:
                        break;
                }
            } else {
                int geofenceTransition = geofencingEvent.getGeofenceTransition();

                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                    List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                    List<String> geofenceIds = new ArrayList<>();
                    for (Geofence geofence : triggeringGeofences) {
                        geofenceIds.add(geofence.getRequestId());
                    }
                    // Only the request ids are passed on, copied into a new list before the task
                    // is posted.
                    mainHandler.post(new GeoFenceTriggerTask(geofenceIds, getApplicationContext()));
                }
            }
        }
    }

    private void clearGeoFences() {
        mainHandler.post(new ClearGeoFencesTask(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
