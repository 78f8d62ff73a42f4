package com.velnenor.xhs.sso;

import com.velnenor.xhs.user.UserSession;

/**
 * What an SSO logout works from: the account last signed in, and the SSO login session, which a
 * sign-out ends.
 */
public final class SsoLogoutParams {

    private SsoLogoutParams() {
    }

    /**
     * The signed-in account becomes the last account seen.
     */
    public static void onSignIn() {
        UserSession session = UserSession.getInstance();
        if (session.accountName != null) {
            session.lastAccountName = session.accountName;
            session.lastSignInType = session.signInType;
        }
    }

    /**
     * A sign-out leaves no SSO login session behind.
     */
    public static void onSignOut() {
        SsoManager.clearSession();
    }
}
