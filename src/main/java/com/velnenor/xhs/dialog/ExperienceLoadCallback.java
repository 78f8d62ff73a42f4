/*
 * Receives the result of loading an experience by campaign id and moves the code dialog to its
 * next state. A loaded experience that has a voucher triggers a campaign type request, whose
 * VoucherValidationCallback sets the voucher type and calls deliverExperience. Without a voucher,
 * the type is cleared and delivery happens at once. Failures send an analytics event and, if the
 * dialog is still attached, show an error text.
 */
package com.velnenor.xhs.dialog;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.api.CampaignTypeRequest;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoadListener;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class ExperienceLoadCallback implements ExperienceLoadListener
{
    final EnterCodeDialog dialog;

    /**
     * The second typed word, handed on unchanged to the callback once delivery succeeds.
     */
    final String code;

    ExperienceLoadCallback(EnterCodeDialog enterCodeDialog, String code)
    {
        dialog = enterCodeDialog;
        this.code = code;
    }

    @Override
    public final void onLoaded(Experience experience)
    {
        String str = "experience_id_";
        StringBuilder sb = new StringBuilder(str);
        sb.append(dialog.experienceId);
        sb.append("_campaign_id_");
        sb.append(dialog.campaignId);
        sb.append("_exception_argument_");
        // The success label has the same format as trackFailure's but ends with the loaded
        // experience's id, or null.
        sb.append("on_experience_loaded_experience_id_").append(experience != null ? experience.id : null);
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "enter_code_dialog_succeeded", sb.toString(), (long) 1);
        if (experience != null && experience.module.getVoucher() != null)
        {
            ServerUrls.getInstance();
            String campaignId = experience.module.getVoucher().getCampaignId();
            // Asks the vouchers endpoint for this campaign's type.
            String url = ServerUrls.buildVouchersUrl(campaignId);
            CampaignTypeRequest request = new CampaignTypeRequest(dialog.getActivity(), url);
            request.listener = new VoucherValidationCallback(dialog, experience, code);
            request.execute();
        }
        else
        {
            // Clears any type left by an earlier attempt, so deliverExperience rejects this one.
            dialog.voucherType = null;
            dialog.deliverExperience(experience, code);
        }
    }

    @Override
    public final void onFailed()
    {
        dialog.trackFailure("failed_to_load_experience");
        if (dialog.isAdded())
        {
            dialog.showStatus(false, dialog.getString(R.string.enter_code_campaign_unavailable));
        }
    }

    @Override
    public final void onNetworkError(ErrorDialogType errorType)
    {
        // The label argument is no_network_error followed directly by the error type's text.
        dialog.trackFailure("no_network_error".concat(String.valueOf(errorType)));
        if (dialog.isAdded())
        {
            // NO_CONTENT is shown like a failed load. Other errors open a separate error dialog
            // and restore the input with the prompt text.
            if (errorType == ErrorDialogType.NO_CONTENT)
            {
                dialog.showStatus(false, dialog.getString(R.string.enter_code_campaign_unavailable));
            }
            else
            {
                ErrorDialogs.showErrorWithListener(errorType, dialog.getActivity(),  null);
                dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_text));
            }
        }
    }
    
    @Override
    public final void onVersionObsolete()
    {
        // Handled exactly as a failed load.
        onFailed();
    }
}
