/*
 * Receives a parsed StatusResponse, as either an error or a success outcome.
 */
package com.velnenor.xhs.music.response;

public interface ResponseCallback {
    void onError(StatusResponse statusResponse);
    void onSuccess(StatusResponse statusResponse);
}
