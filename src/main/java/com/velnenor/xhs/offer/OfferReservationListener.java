package com.velnenor.xhs.offer;

/**
 * Outcome of an OfferReservationTask.
 */
public interface OfferReservationListener {

    /**
     * A voucher code was reserved (or was already stored) for the offer.
     */
    void onVoucherReserved(String voucherCode);

    /**
     * The reservation failed; the codes are those of the voucher reservation (e.g. 702 when the
     * pass app is missing, -2 without network).
     */
    void onReserveFailed(int errorCode, String errorMessage);
}
