/*
 * Opens the voucher's redeem URL with an ACTION_VIEW intent when the redeem button is pressed. The
 * stored URL is first filled with the voucher code, then, for a logged-in user, its {guid}
 * placeholder is replaced with the encrypted guid.
 */
package com.velnenor.xhs.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velnenor.xhs.settings.SettingsManager;

final class RedeemClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String redeemUrl = this.owner.voucher.getRedeemUrl();
        // Without a code the URL keeps its code placeholders as they are.
        if (this.owner.voucherCode != null) {
            redeemUrl = VoucherDialogFragment.fillRedeemUrl(this.owner.voucherCode, redeemUrl);
        }
        if (SettingsManager.getInstance().isLoggedIn() && redeemUrl.contains("{guid}")) {
            String encryptedGuid = SettingsManager.getInstance().encryptGuid();
            // An empty encrypted guid leaves the {guid} placeholder in the URL untouched.
            if (!encryptedGuid.isEmpty()) {
                redeemUrl = redeemUrl.replace("{guid}", encryptedGuid);
            }
        }
        Intent redeemIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redeemUrl));
        try {
            this.owner.startActivity(redeemIntent);
        } catch (ActivityNotFoundException e) {
            Log.w("RedeemClickListener", new StringBuilder("Failed to start activity with url: ").append(redeemIntent.getData()).toString(), e);
        }
    }

    RedeemClickListener(VoucherDialogFragment fragment) {
        this.owner = fragment;
    }

    final VoucherDialogFragment owner;
}
