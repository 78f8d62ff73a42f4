package com.velnenor.xhs.registration;

/**
 * Outcome of a membership registration.
 */
public interface RegistrationCallback {

    /**
     * @param errorCode the server's status code, or a negative local code
     * @param msg       additional error information
     */
    void onRegistrationError(int errorCode, String msg);

    void onRegistrationSucceeded();
}
