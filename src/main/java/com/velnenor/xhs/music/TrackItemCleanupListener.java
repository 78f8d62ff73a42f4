/*
 * Handles a permission result: when it is granted, the view's download flow starts; when it is
 * denied, the button goes to state 3.
 */
package com.velnenor.xhs.music;

final class TrackItemCleanupListener implements PermissionCallback {
    final TrackItemView view;
    TrackItemCleanupListener(TrackItemView trackItemView) {
        this.view = trackItemView;
    }

    @Override
    public final void onPermissionGranted() {
        view.startDownloadFlow();
    }

    @Override
    public final void onPermissionDenied() {
        view.updateButtonState(3);
    }
}
