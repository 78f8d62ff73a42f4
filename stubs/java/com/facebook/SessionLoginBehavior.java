/* Stand-in for com.facebook.SessionLoginBehavior of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK
}
