/*
 * Turns the HTTP response of an access-token request into a sign-in result for a SignInCallback.
 * onSuccess accepts only status 200 with a parseable access_token. Every other outcome, including
 * a 200 whose body lacks the token, is routed into onFailure. onFailure maps the status and the
 * decoded JSON error body to a result code and a localized message, using the SignInProvider kept
 * with the handler to choose the mapping, and then reports through onSignInFailed.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import androidx.annotation.Nullable;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class AccessTokenResponseHandler extends AsyncHttpResponseHandler {
    private Context context;
    /**
     * Provider that started the sign-in; onFailure reads its signInType and its concrete class to
     * decide whether decoded codes 114 and 115 are kept.
     */
    private SignInProvider handler;
    /**
     * Passed back unchanged, and only through onSignInFailed, so the caller can tell which request
     * failed.
     */
    private String callerTag;
    private SignInCallback callback;

    AccessTokenResponseHandler(Context context, SignInProvider handler, String callerTag, SignInCallback callback) {
        this.context = context;
        this.handler = handler;
        this.callerTag = callerTag;
        this.callback = callback;
    }


    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Only exactly 200 counts as success here; any other status that reaches onSuccess becomes
        // a failure, e.g. 204 produces the throwable message ending "but_status_code:204".
        if (statusCode == 200) {
            String accessToken;
            // A non-null token, even an empty one, is handed on as success; null means the body
            // was not UTF-8 JSON with an access_token field.
            if ((accessToken = parseAccessToken(responseBody)) != null) {
                callback.onSignInSuccess(context, accessToken);
            } else {
                onFailure(statusCode, headers, responseBody, new Throwable("get_access_token_onSuccess_" + "but_access_token_was_null_" + "status_code:" + statusCode));
            }
        } else {
            onFailure(statusCode, headers, responseBody, new Throwable("get_access_token_onSuccess_" + "but_status_code:" + statusCode));

        }
    }


    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String errorMessage;
        int resultErrorCode;
        // Statuses -1 and -2 skip body decoding and are passed through as the result code, -1 with
        // the no-network message and -2 with the general error message.
        if (statusCode == -1) {
            errorMessage = SonyXperiaCefApplication.getContext().getString(R.string.no_network_dialog_message);
            resultErrorCode = -1;
        } else if (statusCode == -2) {
            errorMessage = SonyXperiaCefApplication.getContext().getString(R.string.general_error);
            resultErrorCode = -2;
        } else {
            new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
            new StringBuilder("GetAccessTokenResponseHandlerV2 FAILED ").append("THROWABLE MESSAGE: ").append(error.getMessage());
            if (headers != null) {
                for (Header header : headers) {
                    new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
                    new StringBuilder("GetAccessTokenResponseHandlerV2 FAILED ").append("HEADER: ").append(header.getName()).append(" VALUE ").append(header.getValue());
                }
            }
            new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
            new StringBuilder("GetAccessTokenResponseHandlerV2 FAILED MESSAGE: ").append(responseBody == null ? "RESPONSE BODY IS NULL" : new String(responseBody));
            // A decoded code is kept only when it fits the provider, so a body that decodes to 114
            // from a Google provider still ends as 5349.
            int decodedErrorCode = decodeErrorCode(responseBody);
            if (decodedErrorCode == 114 && handler.signInType == SignInType.FACEBOOK) {
                resultErrorCode = 114;
                errorMessage = SonyXperiaCefApplication.getContext().getString(R.string.sign_in_failed_missing_email_in_facebook);
            } else if (decodedErrorCode == 115 && handler instanceof XperiaSignInProvider) {
                resultErrorCode = 115;
                new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
                errorMessage = SonyXperiaCefApplication.getContext().getString(R.string.general_error);
            } else {
                // Fallback for any unmatched case, e.g. status 500 with an unparseable body gives
                // 5349 and the general error message.
                resultErrorCode = 5349;
                errorMessage = SonyXperiaCefApplication.getContext().getString(R.string.general_error);

                String gettingAccessTokenFailedLog = "GetAccessTokenResponseHandlerV2_" + "unable_to_get_access_token_" + "status_code:" + statusCode + "_" + "error_code:" + decodedErrorCode;
                new StringBuilder().append(gettingAccessTokenFailedLog).append("_throwable_error:").append(error.getMessage());
                new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
            }
        }

        // Every branch above assigns both values, so the callback always receives a code and a
        // message along with the original callerTag.
        callback.onSignInFailed(context, resultErrorCode, errorMessage, callerTag);
    }

    /**
     * Decodes the body as UTF-8 JSON and reads access_token; an encoding or JSON error, including
     * an absent field, is swallowed and yields null.
     */
    @Nullable
    private static String parseAccessToken(byte[] data) {
        String accessToken = null;
        try {
            String response = new String(data, "utf-8");
            new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
            JSONObject json = new JSONObject(response);
            accessToken = json.getString("access_token");
        } catch (UnsupportedEncodingException | JSONException e) {
            new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
        }
        return accessToken;
    }

    /**
     * Maps an error body by case-sensitive substring match on error_description: "email missing"
     * gives 114, "Invalid sso token" gives 115, and any other text gives 5349.
     */
    private static int decodeErrorCode(byte[] responseBody) {
        int toReturn;
        if (responseBody == null) {
            new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
            toReturn = 5349;
        } else {
            try {
                // A null body, a non-JSON body or one lacking either the error or the
                // error_description key also gives 5349, because getString throws JSONException
                // for an absent key.
                JSONObject errorJson = new JSONObject(new String(responseBody));
                String errorStringV2 = errorJson.getString("error");
                String errorDescriptionV2 = errorJson.getString("error_description");
                new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
                new StringBuilder("decodeErrorV2 ").append("ACME COMMUNICATION ERROR: ").append(errorStringV2).append(" ").append("ERROR DESCRIPTION: ").append(errorDescriptionV2);
                if (errorDescriptionV2.contains("email missing")) {
                    toReturn = 114;
                } else if (errorDescriptionV2.contains("Invalid sso token")) {
                    toReturn = 115;
                } else {
                    toReturn = 5349;
                }
            } catch (JSONException e) {
                new StringBuilder().append(SsoTokenClient.TAG).append("_XL_SIGN_IN_PROCESS");
                toReturn = 5349;
            }
        }

        return toReturn;
    }
}
