/*
 * Clears the manager's static dialog flag when an error dialog is dismissed, so a later Play
 * services error can show a new dialog.
 */
package com.velnenor.xhs.geofence;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    final GeoFenceManager geoFenceManager;

    ErrorDialogDismissListener(GeoFenceManager manager) {
        geoFenceManager = manager;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        GeoFenceManager.errorDialogShowing = false;
    }
}
