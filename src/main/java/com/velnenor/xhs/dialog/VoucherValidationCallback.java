package com.velnenor.xhs.dialog;

import com.velnenor.xhs.api.CampaignTypeListener;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.voucher.VoucherType;

/**
 * Last step of free entry. It stores the campaign type on the dialog, then deliverExperience
 * accepts only TOKEN.
 */
final class VoucherValidationCallback implements CampaignTypeListener
{
    final EnterCodeDialog dialog;

    final Experience experience;

    final String code;

    VoucherValidationCallback(EnterCodeDialog enterCodeDialog, Experience experience, String code)
    {
        dialog = enterCodeDialog;
        this.experience = experience;
        this.code = code;
    }

    @Override
    public final void onCampaignTypeResolved(VoucherType voucherType, String campaignId)
    {
        // Set before delivery because deliverExperience reads the type from the dialog.
        dialog.voucherType = voucherType;
        dialog.deliverExperience(experience, code);
    }

    /**
     * The campaign type is unknown; the experience is delivered without a voucher type.
     */
    @Override
    public final void onFailure(int errorCode, String message)
    {
        // Cleared rather than left as is, because the field survives earlier attempts. A failed
        // lookup therefore reads as a wrong code.
        dialog.voucherType = null;
        dialog.deliverExperience(experience, code);
    }

    /**
     * The campaign type is unknown; the experience is delivered without a voucher type.
     */
    @Override
    public final void onError(ErrorDialogType errorDialogType)
    {
        dialog.voucherType = null;
        dialog.deliverExperience(experience, code);
    }
}
