/*
 * Button listener for AlbumTracksActivity.showErrorDialog; a click only dismisses the dialog and
 * leaves the album screen open.
 */
package com.velnenor.xhs.activities.detail.album;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {

    final AlbumTracksActivity activity;

    ErrorDismissListener(AlbumTracksActivity activity) {
        this.activity = activity;
    }

     @Override
     public final void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
     }
}
