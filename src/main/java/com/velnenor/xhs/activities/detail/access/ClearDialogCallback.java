/*
 * Action listener handed to the NFC scan dialog; when it fires, it drops the gate's dialog handle
 * and finishes the activity unless a matching tag was seen first.
 */
package com.velnenor.xhs.activities.detail.access;

import androidx.fragment.app.FragmentActivity;

import com.velnenor.xhs.dialog.OnActionListener;

 final class ClearDialogCallback implements OnActionListener {

    final VipNfcGate owner;
    final boolean finishOnDismiss = true;
    final FragmentActivity activity;

    ClearDialogCallback(VipNfcGate owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * VipNfcGate.onTagDiscovered sets this to true just before it dismisses the dialog for a
     * matching tag.
     */
    boolean callbackInvoked = false;

     @Override
     public final void onAction() {
         // Clearing the handle makes onTagDiscovered ignore tags that arrive later.
         owner.pendingHandle = null;
         if (finishOnDismiss && !callbackInvoked) activity.finish();
     }

}
