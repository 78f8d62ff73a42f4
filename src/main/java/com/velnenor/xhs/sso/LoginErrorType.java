package com.velnenor.xhs.sso;

/**
 * Why a new-model sign-in ended without a user.
 */
public enum LoginErrorType {
    PERMISSION_DENIED,
    FAILED_WITH_MESSAGE,
    FAILED,
    DISMISSED_BY_USER
}
