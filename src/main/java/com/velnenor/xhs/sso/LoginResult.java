package com.velnenor.xhs.sso;

/**
 * Outcome of a new-model sign-in; errorType and message tell why it failed.
 */
public final class LoginResult {
    public final SsoSession session;
    public final LoginErrorType errorType;
    public String message;

    public LoginResult(SsoSession session, LoginErrorType errorType) {
        this.session = session;
        this.errorType = errorType;
    }
}
