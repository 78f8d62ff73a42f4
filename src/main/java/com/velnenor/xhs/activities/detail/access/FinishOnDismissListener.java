/*
 * VipNfcGate attaches this to every alert it shows, so the activity finishes whenever such an
 * alert goes away, whether through its button or by being cancelled.
 */
package com.velnenor.xhs.activities.detail.access;

import android.app.Activity;
import android.content.DialogInterface;

 final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final VipNfcGate owner;
    final boolean finishOnDismiss = true;
    final Activity activity;

    FinishOnDismissListener(VipNfcGate owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

     @Override
     public final void onDismiss(DialogInterface dialog) {
         if (finishOnDismiss) activity.finish();
     }

}
