package com.velnenor.xhs.registration;

/**
 * Steps of a campaign registration before its code is redeemed.
 */
public interface RedeemCallback {

    /**
     * The campaign's code has been reserved; it is to be redeemed through the campaign's URL.
     */
    void onRedeemCodeReceived(String code);

    /**
     * The server accepted the registration but has not completed it yet.
     */
    void onRegistrationPending();

    void onInvalidUrl(String url);

    void onInvalidParameter(String paramName);
}
