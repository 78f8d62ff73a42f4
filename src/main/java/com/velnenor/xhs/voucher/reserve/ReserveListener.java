package com.velnenor.xhs.voucher.reserve;

/**
 * Interface for a class to receive the response when asking for a voucher code to be reserved.
 */
public interface ReserveListener {
    /**
     * Information is passed as arguments to the function.
     *
     * @param result  Code describing the result or why the request failed
     * @param error   Human-readable status
     * @param message Detailed information regarding the state of the process
     */
    void onReserveResult(int result, String error, String message);
}
