package com.velnenor.xhs.membership;

import com.velnenor.xhs.loyalty.LoyaltyLevel;

/**
 * A membership campaign the user can register for: the level it grants and the URL that redeems
 * the registration code ("{code}" stands for the code).
 */
public class Campaign {

    public LoyaltyLevel level;
    private final String campaignId;
    private final String redeemUrl;

    public Campaign(String campaignId, LoyaltyLevel level, String redeemUrl) {
        this.campaignId = campaignId;
        this.level = level;
        this.redeemUrl = redeemUrl;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRedeemUrl() {
        return redeemUrl;
    }
}
