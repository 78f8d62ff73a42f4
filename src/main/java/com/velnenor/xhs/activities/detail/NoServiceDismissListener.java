/*
 * Finishes the DetailActivity once the no-service dialog is dismissed. That dialog is shown by
 * ExperienceUpdateListener.onFailed, which onVersionObsolete also calls.
 */
package com.velnenor.xhs.activities.detail;

import android.content.DialogInterface;

final class NoServiceDismissListener implements android.content.DialogInterface.OnDismissListener {
    final ExperienceUpdateListener owner;

    NoServiceDismissListener(ExperienceUpdateListener experienceupdatelistener) {
        owner = experienceupdatelistener;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        owner.activity.finish();
    }
}
