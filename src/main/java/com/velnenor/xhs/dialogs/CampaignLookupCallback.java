package com.velnenor.xhs.dialogs;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.CampaignListener;
import com.velnenor.xhs.experiencenewmodel.Experience;

/**
 * Answer of the campaign lookup for a typed campaign id. A found experience goes on to the voucher
 * type check with the typed code; a missing one is tracked and shown inline.
 */
final class CampaignLookupCallback implements CampaignListener {
    final EnterCodeDialog dialog;
    final String code;

    CampaignLookupCallback(EnterCodeDialog dialog, String code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onCampaignFound(Experience experience) {
        EnterCodeDialog.trackSuccess(dialog, "on_experience_loaded_experience_id_" + experience.id);
        EnterCodeDialog.checkVoucherType(dialog, experience, code);
    }

    @Override
    public final void onCampaignNotFound() {
        EnterCodeDialog.reportFailure(dialog, "failed_to_load_experience");
        // The answer may arrive after the dialog is gone; then only the tracking happens.
        if (dialog.isAdded()) {
            EnterCodeDialog.showError(dialog, dialog.getString(R.string.enter_code_campaign_unavailable));
        }
    }
}
