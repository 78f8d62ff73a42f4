/*
 * Keeps an experience only while its publish end date is still in the future and, when its
 * settings require activation, only once its id has been notified by a geofence or triggered by a
 * beacon.
 */
package com.velnenor.xhs.experiencemodel;

import android.content.Context;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.model.beacon.BeaconStorage;
import com.velnenor.xhs.geofence.GeofenceNotificationStore;

import java.util.Date;

final class ActivationFilter implements ExperienceFilter {
    ActivationFilter() {
    }

    @Override
    public final boolean include(final Experience experience) {
        final long time = new Date().getTime();
        // The comparison is strict, so an end date equal to the current millisecond already counts
        // as unpublished.
        final boolean published = experience.settings.getPublishEndDate().getTime() > time;
        boolean activated = true;
        if (experience.settings.isActivationRequired()) {
            final Context context = SonyXperiaCefApplication.getAppContext();
            // Either source is enough; the beacon store is consulted only when the geofence set
            // does not hold the id.
            activated = (GeofenceNotificationStore.getInstance().getNotifiedGeofenceIds().contains(experience.id) || BeaconStorage.getInstance(context).isTriggered(experience.id));
        }
        return published && activated;
    }
}
