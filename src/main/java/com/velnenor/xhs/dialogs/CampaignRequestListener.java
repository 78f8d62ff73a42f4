package com.velnenor.xhs.dialogs;

import com.velnenor.xhs.api.CampaignTypeListener;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.voucher.VoucherType;

/**
 * Stores the campaign's voucher type on the dialog, which then accepts only TOKEN. A failed lookup
 * clears the type, so it reads as a wrong code.
 */
final class CampaignRequestListener implements CampaignTypeListener {
    final EnterCodeDialog dialog;
    final Experience experience;
    final String code;

    CampaignRequestListener(EnterCodeDialog dialog, Experience experience, String code) {
        this.dialog = dialog;
        this.experience = experience;
        this.code = code;
    }

    @Override
    public void onCampaignTypeResolved(VoucherType voucherType, String reserveUrl) {
        dialog.voucherType = voucherType;
        EnterCodeDialog.applyVoucher(dialog, experience, code);
    }

    @Override
    public void onFailure(int errorCode, String message) {
        dialog.voucherType = null;
        EnterCodeDialog.applyVoucher(dialog, experience, code);
    }

    @Override
    public void onError(ErrorDialogType errorType) {
        dialog.voucherType = null;
        EnterCodeDialog.applyVoucher(dialog, experience, code);
    }
}
