package com.velnenor.xhs.music;

import com.velnenor.xhs.util.permission.PermissionRequest;

/**
 * Host screen for track rows. TrackItemView calls it only when the callback is non-null.
 */
public interface TrackUiCallback {
    /**
     * Show an error dialog to the user
     *
     * @param titleResource The resource id for the dialog title.
     * @param messageResource The resource id for the message body.
     */
    void showErrorDialog(int titleResource, int messageResource);

    /**
     * Request a permission from the user
     */
    void requestPermission(PermissionRequest permission, PermissionCallback callback);

    /**
     * Called when a download attempt could not be completed.
     */
    void onTrackUnavailable();
}
