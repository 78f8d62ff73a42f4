package com.velnenor.xhs.sso;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SSO controller. It requests access tokens through the sign-in provider, requests the user
 * data and passes this data on to the UI host.
 */
public class SsoSignInFlow {

    static final String TAG = SsoSignInFlow.class.getName();

    final SsoUiHost ui;

    public final SignInProvider strategy;

    /**
     * Set once a 115 error has led to a token refresh. While it stays set, a further 115 goes to
     * the error dialog instead of another refresh.
     */
    boolean tokenInvalidated = false;

    /**
     * Receives token results from the provider. A success triggers the user-data request.
     */
    SignInCallback callback = new SsoCallbackForwarder(this);

    public SignInViewCallback viewCallback = new SsoViewCallbackAdapter(this);

    SsoSignInFlow(SignInProvider strategy, SsoUiHost ui) {
        this.strategy = strategy;
        this.ui = ui;
    }

    final void startSignIn(Context context) {
        strategy.signIn(context, viewCallback);
    }

    /**
     * Parses an error response from the SSO service and returns the corresponding error code.
     *
     * @param data the error response
     * @return the error code
     */
    static int decodeErrorCode(byte[] data) {
        // Default code when the body is null, is not JSON, lacks error or error_description, or
        // matches neither description below.
        int errorCode = 5349;
        if (data == null) {
            new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
        } else {
            try {
                JSONObject response = new JSONObject(new String(data));
                String error = response.getString("error");
                String errorDescription = response.getString("error_description");
                new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
                new StringBuilder("decodeErrorV2 EXAMPLECORP COMMUNICATION ERROR: ").append(error)
                        .append(" ERROR DESCRIPTION: ").append(errorDescription);
                // The match is a substring test on error_description only. The error field does
                // not affect the returned code.
                if (errorDescription.contains("email missing")) {
                    errorCode = 114;
                } else if (errorDescription.contains("Invalid sso token")) {
                    errorCode = 115;
                }
            } catch (JSONException e) {
                new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            }
        }
        return errorCode;
    }
}
