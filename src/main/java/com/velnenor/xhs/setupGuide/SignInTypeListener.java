package com.velnenor.xhs.setupGuide;

import com.velnenor.xhs.sso.SignInType;

/**
 * Receives the sign-in type that an activation broadcast resolves to.
 */
public interface SignInTypeListener {
    void onSignInType(SignInType type);
}
