package com.velnenor.xhs.util.network;

/**
 * An error of a request that did not get a usable answer, with the message to show for it.
 */
public class ApiError {

    public final int messageResId;

    public ApiError(int messageResId) {
        this.messageResId = messageResId;
    }
}
