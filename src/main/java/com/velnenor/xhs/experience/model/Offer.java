/*
 * Builds a voucher offer from the "voucher" object nested inside a box item JSON.
 * createOfferFromJson yields null unless both the "voucher" object and its campaign id exist, so
 * callers must handle a null result; the other fields are optional. hasIconUrl and hasRedeemUrl
 * share one emptiness check that callers can use before reading the two URLs.
 */
package com.velnenor.xhs.experience.model;

import com.velnenor.xhs.util.json.JsonStringReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing an offer (voucher) JSON object
 */
public class Offer {

    public static final String OFFER_CAMPAIGN_ID = "campaign_id";
    public static final String OFFER_CAMPAIGN_TOKEN = "campaign_token";
    public static final String OFFER_REDEEM_URL = "redeem";
    public static final String OFFER_ICON_URL = "icon";
    public static final String OFFER_TERMS_AND_CONDITION = "legal_terms_conditions";

    private static final String OFFER_REDEEM_DESCRIPTION = "campaign_voucher_description";

    private final String mCampaignId;
    private final String mTermsAndCondition;
    private final String mIconUrl;
    private final String mRedeemUrl;
    private final String mRedeemDescription;
    private final String mCampaignToken;

    public Offer(String pCampaignid, String pTermsAndCondition, String pIconUrl, String pRedeemUrl, String pRedeemDescription, String pCampaignToken) {
        super();
        mCampaignId = pCampaignid;
        mTermsAndCondition = pTermsAndCondition;
        mIconUrl = pIconUrl;
        mRedeemUrl = pRedeemUrl;
        mRedeemDescription = pRedeemDescription;
        mCampaignToken = pCampaignToken;
    }

    public static Offer createOfferFromJson(JSONObject boxitemJson) throws JSONException {
        Offer voucher = null;
        // A box item without "voucher", or a voucher without "campaign_id", returns null instead
        // of throwing.
        if(boxitemJson.has("voucher")) {
            JSONObject vouchersJson = boxitemJson.getJSONObject("voucher");
            if(vouchersJson.has(OFFER_CAMPAIGN_ID)) {
                String campaignId = vouchersJson.getString(OFFER_CAMPAIGN_ID);
                // Absent terms, description and token become empty strings through optString,
                // while the two URLs are read through JsonStringReader instead.
                String termsAndCondition = vouchersJson.optString(OFFER_TERMS_AND_CONDITION);
                String iconUrl = JsonStringReader.readString(vouchersJson, OFFER_ICON_URL);
                String redeemUrl = JsonStringReader.readString(vouchersJson, OFFER_REDEEM_URL);
                String redeemDescription = vouchersJson.optString(OFFER_REDEEM_DESCRIPTION);
                String campaignToken = vouchersJson.optString(OFFER_CAMPAIGN_TOKEN);
                voucher = new Offer(campaignId, termsAndCondition, iconUrl, redeemUrl, redeemDescription, campaignToken);
            }
        }
        return voucher;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * True when the icon URL read from the voucher holds at least one character.
     */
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
     * Checks only for null or an empty string, not for URL format: "" gives false, while any
     * non-empty text, even a single space, gives true.
     */
    private boolean isValidUrl(String url) {
        return url != null && !url.isEmpty();
    }

    public String getTermsAndCondition() {
        return mTermsAndCondition;
    }

    public String getRedeemDescription(){
        return mRedeemDescription;
    }
    public String getCampaignToken() {
        return mCampaignToken;
    }
}
