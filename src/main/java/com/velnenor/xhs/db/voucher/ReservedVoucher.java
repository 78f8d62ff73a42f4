/*
 * Mutable record of one voucher reservation, identified by experience and campaign.
 */
package com.velnenor.xhs.db.voucher;

public final class ReservedVoucher {
    public String experienceId;
    public String campaignId;
    public String campaignToken;
    public String voucherCode;

    public ReservedVoucher(String experienceId, String campaignId, String campaignToken) {
        this.experienceId = experienceId;
        this.campaignId = campaignId;
        this.campaignToken = campaignToken;
        // Starts without a code, which the insert adapter stores as SQL NULL.
        this.voucherCode = null;
    }
}
