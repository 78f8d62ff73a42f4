package com.velnenor.xhs.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velnenor.xhs.dialog.VoucherDialogFragment;

/**
 * Opens the offer's redeem URL filled with the reserved code (and "{email}" with the account's
 * email, when given).
 */
final class RedeemNowListener implements DialogInterface.OnClickListener {

    private final VoucherReservedDialog dialog;

    RedeemNowListener(VoucherReservedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String redeemUrl = dialog.offer.getRedeemUrl();
        if (dialog.voucherCode != null) {
            redeemUrl = VoucherDialogFragment.fillRedeemUrl(dialog.voucherCode, redeemUrl);
        }
        if (dialog.email != null) {
            redeemUrl = redeemUrl.replace("{email}", Uri.encode(dialog.email));
        }
        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redeemUrl)));
        } catch (ActivityNotFoundException e) {
            // No app can open the URL; nothing opens.
        }
    }
}
