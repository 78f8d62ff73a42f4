/*
 * When the network-error dialog is dismissed, finishes the DetailActivity held by the owning
 * ExperienceUpdateListener, closing the detail screen.
 */
package com.velnenor.xhs.activities.detail;

import android.content.DialogInterface;

final class ErrorDismissListener implements android.content.DialogInterface.OnDismissListener {
    final ExperienceUpdateListener owner;

    ErrorDismissListener(ExperienceUpdateListener experienceupdatelistener) {
        owner = experienceupdatelistener;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        owner.activity.finish();
    }
}
