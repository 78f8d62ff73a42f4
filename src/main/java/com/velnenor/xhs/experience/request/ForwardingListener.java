package com.velnenor.xhs.experience.request;

import com.velnenor.xhs.api.ErrorListener;
import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Forwards any events to a specific listener.
 */
final class ForwardingListener implements ErrorListener {

    /**
     * The listener to where all the events are forwarded to
     */
    final ExperienceListener listener;

    /**
     * The request whose api info is reported on a 426 status code.
     */
    final BaseRequest request;

    /**
     * Forwarding listener constructor.
     * @param request the Experience base request.
     * @param listener the experience listener.
     */
    ForwardingListener(BaseRequest request, ExperienceListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int statusCode, String errorMessage) {
        // A 426 status code reports the endpoint url and API version to the listener
        if (statusCode == 426) {
            // Mirrors the 426 handling in ContentResponseHandler, so failures routed through the
            // inherited listener also report the endpoint url and API version.
            listener.onError(request.apiInfo.apiKey, request.apiInfo.headerValue);
            return;
        }
        // Every other status code is passed through unchanged.
        listener.onFailure(statusCode, errorMessage);
    }

    @Override
    public final void onError(ErrorDialogType type) {
        listener.onError(type);
    }
}
