/*
 * Reacts to launch status updates by mapping each status through TrackItemOrdinalMap. Errors are
 * passed to the view. A success that carries a launch URL, for an album with a redeem URL, sends
 * the redeem request; any other success marks the track unavailable.
 */
package com.velnenor.xhs.music;

import androidx.lifecycle.Observer;

import com.velnenor.xhs.db.Resource;

/**
 * Observer monitoring the launch status for the track item download and updates the UI accordingly.
 */
final class TrackItemStatusObserver implements Observer<Resource<String>> {
    final TrackItemView view;
    TrackItemStatusObserver(TrackItemView trackItemView) {
        this.view = trackItemView;
    }

    @Override
    public final void onChanged(Resource<String> resource) {
        // The status is 1-based, hence the minus one. A status missing from the map reads as 0 and
        // falls through to default, which does nothing.
        switch (TrackItemOrdinalMap.ordinalMap[resource.status - 1]) {
            case 1:
                view.onVoucherError(resource.code, resource.detail);
                return;
            case 2:
                String launchUrl = resource.data;
                if (launchUrl != null && view.album.hasRedeemUrl()) {
                    String redeemUrl = TrackItemView.buildRedeemUrl(launchUrl, view.album.getRedeemUrl());
                    view.sendRedeemRequest(redeemUrl);
                    view.logVoucherDecrypted(launchUrl);
                    return;
                }
                view.notifyTrackUnavailable();
                view.updateButtonState(3);
                return;
            default:
                return;
        }
    }
}
