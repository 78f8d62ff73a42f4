package com.velnenor.xhs.sso;

/**
 * Listener for the result of {@link SignInProvider#completeSilently}
 */
interface SilentSignInCallback {
    /**
     * In SignInManager, true signs out the stored account.
     */
    void onResult(boolean didComplete);
}
