package com.velnenor.xhs.music;

import com.velnenor.xhs.dialog.WarningDialogListener;

/**
 * Listener which updates the UI according to what the client chose in the dialog.
 */
final class TrackItemRetryListener implements WarningDialogListener {
    final TrackItemView view;
    TrackItemRetryListener(TrackItemView trackItemView) {
        this.view = trackItemView;
    }

    @Override
    public final void onContinue() {
        String tag = TrackItemView.TAG;
        view.loadDeviceInfoThenDownload();
    }

    @Override
    public final void onDismissed() {
        view.updateButtonState(3);
    }
}
