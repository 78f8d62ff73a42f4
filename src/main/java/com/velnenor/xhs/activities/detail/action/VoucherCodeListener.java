/*
 * Connects the enter-code dialog back to the VoucherComponent when a reservation needs a campaign
 * code. An accepted code is written into the component's voucherRecord as its campaign token, and
 * the reservation is then run again through logAcceptance.
 */
package com.velnenor.xhs.activities.detail.action;

import com.velnenor.xhs.dialog.EnterCodeCallback;
import com.velnenor.xhs.dialog.EnterCodeDialog;
import com.velnenor.xhs.experiencemodel.Experience;

final class VoucherCodeListener implements EnterCodeCallback {
    final VoucherComponent voucherComponent;
    final EnterCodeDialog dialog;

    VoucherCodeListener(VoucherComponent voucherComponent, EnterCodeDialog enterCodeDialog) {
        this.voucherComponent = voucherComponent;
        dialog = enterCodeDialog;
    }

    @Override
    public final void onCodeAccepted(Experience experience, String s) {
        // The token must be stored before logAcceptance, because the second attempt reuses this
        // same voucherRecord for the lookup.
        voucherComponent.voucherRecord.campaignToken = s;
        dialog.dismiss();
        voucherComponent.logAcceptance();
    }

    @Override
    public final void onCancelled() {
        // Cancelling logs, closes the dialog and gives the button back; no retry is made.
        VoucherComponent.logReserveFailure("enter_code_dialog_canceled_for_token_voucher_aborting");
        dialog.dismiss();
        voucherComponent.enableActionButton();
    }
}
