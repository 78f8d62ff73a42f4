package com.velnenor.external.app.kicker.util;

/**
 * Told on the main thread when a KickerRequestTask has an answer.
 */
public interface TaskCompleteListener {

    /**
     * @param response the response body, or null when the server could not be reached
     * @param statusCode the HTTP status, 0 when there was no HTTP answer
     * @param requestCode the code given in the KickerRequestObject
     */
    void onTaskComplete(String response, int statusCode, int requestCode);

    /**
     * Called after onTaskComplete; true when the server answered with a success status.
     */
    void onCommandFinished(boolean success);
}
