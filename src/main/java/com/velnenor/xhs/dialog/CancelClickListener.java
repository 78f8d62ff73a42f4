/*
 * Handles the rating dialog's no-thanks button by reporting "user_selected_cancel" to the rating
 * helper.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InAppRatingHelper.sendInAppRatingEndPoint("user_selected_cancel");
    }
}
