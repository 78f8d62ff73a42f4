/*
 * Runs on the main thread after geofences fire. It queues notification sending through
 * ExperienceHelper, then hands the fired ids to the manager for removal by id and starts a connect
 * and refresh.
 */
package com.velnenor.xhs.geofence;

import android.content.Context;

import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;

import java.util.List;

final class GeoFenceTriggerTask implements Runnable {
    final List<String> geoFenceIds;
    final Context context;

    GeoFenceTriggerTask(List<String> geoFenceIds, Context context) {
        this.geoFenceIds = geoFenceIds;
        this.context = context;
    }

    @Override
    public final void run() {
        if (context != null) {
            ExperienceHelper.ensureNonEmptyModelAndThenPostRunnable(new NotificationSendTask(this), context);

            final GeoFenceManager gfm = GeoFenceManager.getInstance();
            if (gfm != null) {
                // Replaces any ids not yet removed; if a connection is already running, its next
                // sync still sees these ids and removes them.
                gfm.geoFenceIds = geoFenceIds;
                if (gfm.geoFenceIds != null) {
                    for (String geofenceId : gfm.geoFenceIds) {
                    }
                }
                gfm.connectAndRefresh();
            }
        }
    }
}
