package com.velnenor.xhs.activities;

import android.content.DialogInterface;

/**
 * Error dismiss listener that is called when an experiences load error dialog
 * is dismissed.
 */
final class ExperiencesErrorDismissListener implements DialogInterface.OnDismissListener {
    final ExperiencesLoadListener parent;

    ExperiencesErrorDismissListener(final ExperiencesLoadListener parentCallback)
    {
        parent = parentCallback;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        // Forwards the dismissal so the caller can continue without a target intent.
        parent.callback.onDismissed();
    }
}
