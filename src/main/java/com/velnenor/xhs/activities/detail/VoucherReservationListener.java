/*
 * Forwards both outcomes of a reservation to the voucher screen unchanged: the reserved voucher
 * code on success, or the error code and message on failure. It does no handling of its own.
 */
package com.velnenor.xhs.activities.detail;

import com.velnenor.xhs.offer.OfferReservationListener;

/**
 * Hands the reservation result to the voucher screen.
 */
final class VoucherReservationListener implements OfferReservationListener {

    private final VoucherActivity activity;

    VoucherReservationListener(VoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoucherReserved(String voucherCode) {
        activity.onVoucherReserved(voucherCode);
    }

    @Override
    public void onReserveFailed(int errorCode, String errorMessage) {
        activity.onReserveFailed(errorCode, errorMessage);
    }
}
