package com.velnenor.xhs.util.date;

import java.io.IOException;
import java.util.List;

/**
 * Receives the result of an HTTP request.
 */
public interface ResponseCallback {
    void onSuccess(int statusCode, List<HttpHeader> headers, byte[] responseBody);

    /**
     * Called for I/O errors. No status code or headers come with them.
     */
    void onFailure(IOException e);
}
