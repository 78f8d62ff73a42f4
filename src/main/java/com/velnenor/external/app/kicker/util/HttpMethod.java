package com.velnenor.external.app.kicker.util;

/**
 * HTTP methods a KickerRequestObject can be sent with.
 */
public enum HttpMethod {
    GET,
    POST
}
