/*
 * Button listener for the no-VIP alert; it dismisses the alert and finishes the activity, so a
 * user without VIP access leaves the experience screen.
 */
package com.velnenor.xhs.activities.detail.access;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

final class NoVipDismissListener implements DialogInterface.OnClickListener {

    final VipNfcGate owner;
    final boolean finishOnDismiss = true;
    final FragmentActivity activity;

    NoVipDismissListener(VipNfcGate owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

     @Override
     public final void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         if (finishOnDismiss) activity.finish();
     }

}
