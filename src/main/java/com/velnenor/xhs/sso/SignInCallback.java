/*
 * Outcome of a token request: either a token, or an error code, a message and the caller's tag.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

interface SignInCallback {
    void onSignInSuccess(Context context, String token);

    void onSignInFailed(Context context, int errorCode, String errorMessage, String callerTag);
}
