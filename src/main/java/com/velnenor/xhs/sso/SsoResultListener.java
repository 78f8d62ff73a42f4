package com.velnenor.xhs.sso;

/**
 * Told by SsoManager how a sign-in ended, and of a sign-out.
 */
public interface SsoResultListener {
    void onLoginResult(boolean result, LoginResult loginResult);

    void onLogout();
}
