/* Stand-in for com.facebook.SessionState of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook;

/**
 * States of a {@link Session}.
 */
public enum SessionState {
    CREATED,
    CREATED_TOKEN_LOADED,
    OPENING,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED || this == OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return this == CLOSED || this == CLOSED_LOGIN_FAILED;
    }
}
