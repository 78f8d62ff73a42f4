/*
 * Handles a permission result: when it is granted, a download starts from the view's URI; when it
 * is denied, the button goes to state 3.
 */
package com.velnenor.xhs.music;

final class TrackItemReloadListener implements PermissionCallback {
    final TrackItemView view;
    TrackItemReloadListener(TrackItemView trackItemView) {
        this.view = trackItemView;
    }

    @Override
    public final void onPermissionGranted() {
        view.startDownloadFromUri();
    }

    @Override
    public final void onPermissionDenied() {
        view.updateButtonState(3);
    }
}
