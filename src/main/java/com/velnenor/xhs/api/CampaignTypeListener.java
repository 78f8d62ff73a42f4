package com.velnenor.xhs.api;

import com.velnenor.xhs.voucher.VoucherType;

/**
 * Receives a set of resolved voucher details from a successful request.
 * 
 */
public interface CampaignTypeListener extends ErrorListener {

    /**
     * Only called with a known voucher type and a non-empty reserve URL.
     */
    void onCampaignTypeResolved(VoucherType voucherType, String reserveUrl);
}
