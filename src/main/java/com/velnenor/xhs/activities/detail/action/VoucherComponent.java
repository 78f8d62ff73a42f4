/*
 * Reserves a voucher for the experience when the user accepts the offer. The constructor builds a
 * ReservedVoucher from the experience id and the voucher's campaign id and token. Each tap runs
 * logAcceptance, which shows progress and observes the repository lookup with a
 * VoucherReserveObserver bound to the activity's lifecycle. The observer handles the outcome, and
 * a result that needs a campaign code comes back here through VoucherCodeListener.
 */
package com.velnenor.xhs.activities.detail.action;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherRepository;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

public class VoucherComponent extends ActionButtonComponent {
    private static final String TAG = "j";
    FragmentActivity activity;
    private CoreVoucher voucher;
    /**
     * A mutable request record shared with other classes: VoucherCodeListener overwrites its
     * campaignToken, and the observer reads its ids for logging and dialogs.
     */
    public ReservedVoucher voucherRecord;

    public VoucherComponent(View view, DetailHost detailHost, FragmentActivity fragmentActivity) {
        super(view, detailHost);
        this.activity = fragmentActivity;
        this.voucher = (CoreVoucher) this.host.getExperience().module;
        voucherRecord = new ReservedVoucher(this.host.getExperience().id, this.voucher.getVoucher().getCampaignId(), this.voucher.getVoucher().getCampaignToken());
    }

    @Override
    public final void bind() {
        super.bind();
        hideStatusBar();
    }

    @Override
    public final void performAction() {
        logAcceptance();
    }

    @Override
    public final String getButtonLabel() {
        return this.host.getContext().getString(R.string.offer_next);
    }

    @Override
    public final String getTermsText() {
        return this.voucher.getTermsAndConditions();
    }

    @Override
    public final boolean hasTerms() {
        return true;
    }

    /**
     * Each call registers a new VoucherReserveObserver on the result of lookupVoucher, scoped to
     * the activity's lifecycle, and logs an accept-terms click.
     */
    final synchronized void logAcceptance() {
        DialogUtils.showProgress(this.activity, this.activity.getResources().getString(R.string.home_grabbing_data_body));
        VoucherRepository.getInstance(this.activity.getApplication()).lookupVoucher(this.activity, this.voucherRecord).observe(this.activity, new VoucherReserveObserver(this));
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "user_accepted_offer_terms_and_condition", 1L);
    }

    /**
     * Static so that listeners can log without going through a component instance. It sends a
     * Failed record under "xl::voucher::reserved" with the given text as the result.
     */
    static void logReserveFailure(String status) {
        InternalLogger.send("xl::voucher::reserved",
                new LogData.Builder()
                        .with("action", "Voucher_button_view")
                        .with("result", status)
                        .with("status", "Failed")
                        .build());
    }
}
