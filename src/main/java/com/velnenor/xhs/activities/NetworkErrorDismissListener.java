package com.velnenor.xhs.activities;

import android.content.DialogInterface;

/**
 * Dismiss listener that is called when an error dialog has been dismissed.
 */
final class NetworkErrorDismissListener implements DialogInterface.OnDismissListener
{
    final ExperienceLoadCallback parent;

    NetworkErrorDismissListener(final ExperienceLoadCallback parentCallback)
    {
        parent = parentCallback;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        // Only signals dismissal. The callback decides what to do, since no target intent exists
        // after a network error.
        parent.callback.onDismissed();
    }
}
