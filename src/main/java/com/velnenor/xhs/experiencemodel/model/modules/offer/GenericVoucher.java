/*
 * Holds a voucher offer module read from JSON: createOfferFromJson pulls the campaign id, image,
 * redeem link, description and campaign token from one object and passes them to the protected
 * constructor, which hands the module type and child list on to Modules. Only campaignId is
 * required, since getString throws JSONException when it is missing, while the other keys fall
 * back to an empty string through optString. All fields are final, and hasIconUrl and hasRedeemUrl
 * let callers check for a usable link before reading it.
 */
package com.velnenor.xhs.experiencemodel.model.modules.offer;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericVoucher extends Modules {

    public static final String OFFER_REDEEM_URL = "redeemUrl";
    private static final String OFFER_REDEEM_DESCRIPTION = "description";
    public static final String OFFER_CAMPAIGN_ID = "campaignId";
    public static final String OFFER_IMAGE_URL = "image";
    public static final String OFFER_CAMPAIGN_TOKEN = "campaignToken";

    private final String mCampaignId;
    private final String mIconUrl;
    private final String mRedeemUrl;
    private final String mRedeemDescription;
    private final String mCampaignToken;

    protected GenericVoucher(final ModulesType type, final List<Modules> moduleList,
            final String campaignId, final String iconUrl, final String redeemUrl,
            final String redeemDescription, final String campaignToken) throws JSONException {
        super(type, moduleList);

        mCampaignId = campaignId;
        mIconUrl = iconUrl;
        mRedeemUrl = redeemUrl;
        mRedeemDescription = redeemDescription;
        mCampaignToken = campaignToken;

    }

    public static GenericVoucher createOfferFromJson(final ModulesType type,
            final List<Modules> moduleList, final JSONObject jsonObject) throws JSONException {
        // Required, so a missing campaignId aborts the whole module with JSONException.
        final String campaignId = jsonObject.getString(OFFER_CAMPAIGN_ID);
        // Optional keys come back as an empty string when absent, which hasIconUrl and
        // hasRedeemUrl then report as false.
        final String iconUrl = jsonObject.optString(OFFER_IMAGE_URL);
        final String redeemUrl = jsonObject.optString(OFFER_REDEEM_URL);
        final String redeemDescription = jsonObject.optString(OFFER_REDEEM_DESCRIPTION);
        final String campaignToken = jsonObject.optString(OFFER_CAMPAIGN_TOKEN);

        return new GenericVoucher(type, moduleList, campaignId, iconUrl, redeemUrl,
                redeemDescription, campaignToken);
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
     * Tests only for null or empty text, so any non-empty value, such as " " or "abc", counts as a
     * URL.
     */
    private boolean isValidUrl(final String url) {
        return url != null && !url.isEmpty();
    }

    public String getRedeemDescription() {
        return mRedeemDescription;
    }

    public String getCampaignToken() {
        return mCampaignToken;
    }

}
