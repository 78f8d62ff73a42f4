package com.velnenor.xhs.sso;

/**
 * The screen a sign-in runs on, asked for what the sign-in needs from it.
 */
public interface LoginCallback {
    /**
     * The chosen provider needs the account permission; the screen asks the user for it.
     */
    void requestAccountPermission();
}
