package com.velnenor.xhs.offer;

import androidx.fragment.app.FragmentActivity;

import com.velnenor.xhs.db.ResourceLiveData;
import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherRepository;
import com.velnenor.xhs.experience.model.Experience;

/**
 * Reserves a voucher code for the offer of an older-model experience, through the voucher
 * repository: a code already stored for the experience is returned at once, otherwise the
 * campaign is looked up and a code reserved with the given token. The result goes to the listener
 * while the activity is started.
 */
public final class OfferReservationTask {

    private final FragmentActivity activity;
    private final Experience experience;
    private final String offerToken;
    OfferReservationListener listener;
    private ResourceLiveData<String> result;

    public OfferReservationTask(FragmentActivity activity, Experience experience, String offerToken,
                                OfferReservationListener listener) {
        this.activity = activity;
        this.experience = experience;
        this.offerToken = offerToken;
        this.listener = listener;
    }

    /**
     * A null listener drops results until one is set again.
     */
    public void setListener(OfferReservationListener listener) {
        this.listener = listener;
    }

    public void start() {
        ReservedVoucher request = new ReservedVoucher(experience.getId(),
                experience.getOffer().getCampaignId(), offerToken);
        result = VoucherRepository.getInstance(activity.getApplication()).lookupVoucher(activity, request);
        result.observe(activity, new OfferResultObserver(this));
    }

    /**
     * Stops delivering the result of a running reservation.
     */
    public void cancel() {
        if (result != null) {
            result.removeObservers(activity);
        }
        listener = null;
    }
}
