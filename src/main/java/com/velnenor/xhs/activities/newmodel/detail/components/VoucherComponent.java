package com.velnenor.xhs.activities.newmodel.detail.components;

import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialogs.EnterCodeDialog;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.GenericVoucher;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;

/**
 * The voucher button: the signed-in user redeems the experience's voucher campaign with a code.
 */
public class VoucherComponent extends DetailComponent implements View.OnClickListener {

    public final Experience experience;
    public final Offer offer;
    /**
     * The code the screen was opened with (extra "offer_token"); the screen sets it on resume.
     */
    public String offerToken;
    private String appliedOfferToken;

    public VoucherComponent(Experience experience, Offer offer) {
        this.experience = experience;
        this.offer = offer;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public View createView() {
        return createActionButton(activity.getString(R.string.redeem_now), this);
    }

    @Override
    public void onClick(View v) {
        if (!signedIn()) {
            return;
        }
        GenericVoucher voucher = experience.core.getVoucher();
        EnterCodeDialog.newInstance(experience.id, voucher == null ? null : voucher.getCampaignId())
                .showDialog(activity.getSupportFragmentManager());
    }

    /**
     * A screen opened with a code goes straight to redeeming it (once the views exist), once for
     * each code: the screen hands the same code again on every resume.
     */
    public void applyOfferToken() {
        if (offerToken != null && !offerToken.equals(appliedOfferToken) && view != null && activity != null) {
            appliedOfferToken = offerToken;
            onClick(view);
        }
    }
}
