/*
 * Button listener for the track-unavailable dialog; a click only dismisses it, so the album screen
 * stays open for other tracks.
 */
package com.velnenor.xhs.activities.detail.album;

import android.content.DialogInterface;

 final class TrackUnavailableDismissListener implements DialogInterface.OnClickListener {

    final AlbumTracksActivity activity;

    TrackUnavailableDismissListener(AlbumTracksActivity activity) {
        this.activity = activity;
    }

     @Override
     public final void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
     }
}
