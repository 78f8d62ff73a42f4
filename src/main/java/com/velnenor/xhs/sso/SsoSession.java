package com.velnenor.xhs.sso;

import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

/**
 * One sign-in attempt of the new-model screens: the chosen type and, once the flow runs, the
 * provider that takes the activity results.
 */
public final class SsoSession {
    public final SignInType signInType;
    public LoginProvider loginProvider;

    public SsoSession(SignInType signInType) {
        this.signInType = signInType;
    }

    /**
     * Logs how the attempt ended, as xl::event::sign_in.
     */
    public void reportResult(boolean success, String message, String reason) {
        LogData.Builder builder = new LogData.Builder()
                .with("result", (success ? "success_" : "failure_") + reason)
                .with("from", "newmodel");
        if (signInType != null) {
            builder.with("provider", signInType.getProviderName());
        }
        if (message != null) {
            builder.with("message", message);
        }
        InternalLogger.send("xl::event::sign_in", builder.build());
    }

    /**
     * The provider that runs the sign-in; activity results go to its callback handler.
     */
    public static final class LoginProvider {
        public final SignInProvider callbackHandler;

        LoginProvider(SignInProvider callbackHandler) {
            this.callbackHandler = callbackHandler;
        }
    }
}
