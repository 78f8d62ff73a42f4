/*
 * Button listener for the NFC-enable alert: it opens the system NFC settings screen, or the
 * wireless settings screen if nothing handles the NFC one, then dismisses the alert.
 */
package com.velnenor.xhs.activities.detail.access;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

 final class NfcSettingsListener implements DialogInterface.OnClickListener {

    final VipNfcGate owner;
    final FragmentActivity activity;

    NfcSettingsListener(VipNfcGate owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

     @Override public final void onClick(DialogInterface dialog, int which) {
         try {
             Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
             activity.startActivity(intent);
         } catch (final ActivityNotFoundException e) {
             Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
             activity.startActivity(intent);
         }
         // Dismissing fires the FinishOnDismissListener that showDialog attached, so the detail
         // activity finishes as well.
         dialog.dismiss();
     }
}
