/*
 * Parses a voucher module from a JSON object and keeps its campaign id, image URL, redeem URL,
 * redeem description and campaign token as immutable strings. createOfferFromJson is the entry
 * point: it requires the campaign id, treats the other four keys as optional, and passes the
 * shared module type, child list and description up to Modules. Optional keys arrive as empty
 * strings rather than null, so the has...Url checks are how callers tell an absent URL from a
 * present one.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.offer;

import com.velnenor.xhs.experiencenewmodel.model.modules.ActionButton;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericVoucher extends Modules implements ActionButton {

    public final static String OFFER_CAMPAIGN_ID = "campaignId";
    public final static String OFFER_IMAGE_URL = "image";
    public final static String OFFER_REDEEM_URL = "redeemUrl";
    public final static String OFFER_CAMPAIGN_TOKEN = "campaignToken";
    private final static String OFFER_REDEEM_DESCRIPTION = "description";

    private final String mCampaignId;
    private final String mIconUrl;
    private final String mRedeemUrl;
    private final String mRedeemDescription;
    private final String mCampaignToken;

    public static GenericVoucher createOfferFromJson(ModulesType modulesType, List<Modules> modulesList, String description,
                                                     JSONObject jsonObject) throws JSONException {
        // Only the campaign id is required; getString throws JSONException when the key is
        // missing, so the whole voucher fails to parse.
        String campaignId = jsonObject.getString(OFFER_CAMPAIGN_ID);
        // optString yields an empty string for a missing key, so these four fields are never null
        // when built here.
        String imageUrl = jsonObject.optString(OFFER_IMAGE_URL);
        String redeemUrl = jsonObject.optString(OFFER_REDEEM_URL);
        String redeemDescription = jsonObject.optString(OFFER_REDEEM_DESCRIPTION);
        String campaignToken = jsonObject.optString(OFFER_CAMPAIGN_TOKEN);

        return new GenericVoucher(modulesType, modulesList, description, campaignId, imageUrl, redeemUrl, redeemDescription, campaignToken);
    }

    /**
     * Protected so subclasses can build a voucher from values they have already parsed.
     */
    protected GenericVoucher(ModulesType modulesType, List<Modules> modulesList, String description, String campaignId,
                             String iconUrl, String redeemUrl, String redeemDescription, String campaignToken) {
        super(modulesType, modulesList, description);
        mCampaignId = campaignId;
        mIconUrl = iconUrl;
        mRedeemUrl = redeemUrl;
        mRedeemDescription = redeemDescription;
        mCampaignToken = campaignToken;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public boolean hasIconUrl() {
        return isValidUrl(mIconUrl);
    }

    public String getRedeemUrl() {
        return mRedeemUrl;
    }

    public boolean hasRedeemUrl() {
        return isValidUrl(mRedeemUrl);
    }

    /**
     * Treats null and empty alike; a voucher parsed without an image key has an empty icon URL, so
     * hasIconUrl returns false.
     */
    private boolean isValidUrl(String redeemUrl) {
        return redeemUrl != null && !redeemUrl.isEmpty();
    }

    public String getRedeemDescription() {
        return mRedeemDescription;
    }

    public String getCampaignToken() {
        return mCampaignToken;
    }
}
