package com.velnenor.xhs.network.error;

/**
 * Why a fetch failed: the error code and message the request reported.
 */
public class FetchError {
    public final int code;
    public final String message;

    public FetchError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
