package com.velnenor.xhs.api;

/**
 * Receives a voucher as a result of a successful request.
 * 
 */
public interface VoucherListener extends ErrorListener {

    /**
     * cryptoIv is empty when the response has no "iv" field.
     */
    void onVoucherReceived(String voucher, String cryptoIv);
}
